// Part of the API server stand-in (see ApiServer): an item's detail and its likes, kept on the item
// in the store, and the token's user's favourites, kept in the store's "favorites" (a favourite
// without a valid token is refused with HTTP 401).
package apiserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

class DetailApi {

    static void install(ApiServer server) {
        server.on("content_detail", params -> {
            JSONObject item = item(server, params);
            if (item == null) {
                return null;
            }
            JSONObject detail = new JSONObject(item.toString());
            detail.put("video", server.fileUrl(item.optString("video")));
            detail.put("indexpic", server.fileUrl(item.optString("indexpic")));
            detail.put("is_favor", favorite(server, LoginApi.userOf(server, params.get("access_token")), params) < 0 ? 0 : 1);
            return detail;
        });
        // operate "create" adds the favourite, "delete" removes it.
        server.on("favorite", params -> {
            JSONObject user = LoginApi.userOf(server, params.get("access_token"));
            if (user == null) {
                throw new ApiServer.Refusal(401, LoginApi.error("not_login", "请先登录"));
            }
            if (item(server, params) == null) {
                return null;
            }
            boolean create = "create".equals(params.get("operate"));
            JSONArray favorites = server.store.getJSONArray("favorites");
            favorites.remove(favorite(server, user, params));
            if (create) {
                favorites.put(new JSONObject().put("user_id", user.getString("id")).put("content_id", params.get("id")));
            }
            return new JSONObject().put("is_favor", create ? 1 : 0);
        });
        server.on("support", params -> {
            JSONObject item = item(server, params);
            if (item == null) {
                return null;
            }
            item.put("support_num", item.getInt("support_num") + 1);
            return new JSONObject().put("support_num", item.getInt("support_num"));
        });
    }

    /** The place in "favorites" of the user's favourite of the item, or -1. */
    private static int favorite(ApiServer server, JSONObject user, Map<String, String> params) throws Exception {
        JSONArray favorites = server.store.getJSONArray("favorites");
        for (int i = 0; user != null && i < favorites.length(); i++) {
            JSONObject record = favorites.getJSONObject(i);
            if (user.getString("id").equals(record.optString("user_id")) && params.get("id").equals(record.optString("content_id"))) {
                return i;
            }
        }
        return -1;
    }

    private static JSONObject item(ApiServer server, Map<String, String> params) throws Exception {
        String id = params.get("id");
        return id == null ? null : server.store.getJSONObject("details").optJSONObject(id);
    }
}
