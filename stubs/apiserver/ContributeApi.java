// Part of the API server stand-in (see ApiServer): the contribute module's columns and contributions.
package apiserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class ContributeApi {

    static void install(ApiServer server) {
        server.on("contribute/column", params -> server.store.getJSONArray("contribute_columns"));
        // A page of a column's contributions (all of them without sort_id), newest first.
        server.on("contribute/show", params -> page(server, params, "sort_id", params.getOrDefault("sort_id", "")));
        // A page of the token's user's own contributions.
        server.on("contribute/mine", params -> {
            JSONObject user = LoginApi.userOf(server, params.get("access_token"));
            return user == null ? LoginApi.error("not_login", "请先登录") : page(server, params, "user_id", user.getString("id"));
        });
    }

    private static JSONArray page(ApiServer server, Map<String, String> params, String key, String value) throws Exception {
        List<JSONObject> found = new ArrayList<>();
        JSONArray all = server.store.getJSONArray("contributions");
        for (int i = 0; i < all.length(); i++) {
            if (value.isEmpty() || value.equals(all.getJSONObject(i).getString(key))) {
                found.add(all.getJSONObject(i));
            }
        }
        found.sort((a, b) -> Long.compare(b.optLong("update_time"), a.optLong("update_time")));
        int offset = Integer.parseInt(params.getOrDefault("offset", "0"));
        int count = Integer.parseInt(params.getOrDefault("count", "10"));
        JSONArray list = new JSONArray();
        for (int i = offset; i < Math.min(offset + count, found.size()); i++) {
            list.put(withAuthor(server, found.get(i)));
        }
        return list;
    }

    /** A copy with its column's name, its author's names, number and avatar, and its pictures' addresses. */
    private static JSONObject withAuthor(ApiServer server, JSONObject item) throws Exception {
        JSONObject copy = new JSONObject(item.toString());
        JSONArray columns = server.store.getJSONArray("contribute_columns");
        for (int i = 0; i < columns.length(); i++) {
            if (columns.getJSONObject(i).getString("id").equals(item.getString("sort_id"))) {
                copy.put("sort_name", columns.getJSONObject(i).getString("name"));
            }
        }
        JSONArray users = server.store.getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            JSONObject user = users.getJSONObject(i);
            if (user.getString("id").equals(item.getString("user_id"))) {
                copy.put("nick_name", user.optString("nick_name")).put("user_name", user.getString("name")).put("tel", user.optString("mobile"))
                        .put("avatar", new JSONObject().put("url", server.fileUrl(user.optString("avatar"))));
            }
        }
        JSONArray pics = new JSONArray();
        for (int i = 0; i < item.getJSONArray("pics").length(); i++) {
            pics.put(server.fileUrl(item.getJSONArray("pics").getString(i)));
        }
        return copy.put("pics", pics);
    }
}
