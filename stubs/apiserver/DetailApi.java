// Part of the API server stand-in (see ApiServer): an item's detail, its favourite and its likes,
// kept on the item in the store.
package apiserver;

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
            return detail;
        });
        // operate "create" adds the favourite, "delete" removes it.
        server.on("favorite", params -> {
            JSONObject item = item(server, params);
            if (item == null) {
                return null;
            }
            item.put("is_favor", "create".equals(params.get("operate")) ? 1 : 0);
            return new JSONObject().put("is_favor", item.getInt("is_favor"));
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

    private static JSONObject item(ApiServer server, Map<String, String> params) throws Exception {
        String id = params.get("id");
        return id == null ? null : server.store.getJSONObject("details").optJSONObject(id);
    }
}
