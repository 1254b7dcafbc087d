// Part of the API server stand-in (see ApiServer): the community's slides, entry grid, help posts
// (a page by offset and count under "list", with their board's title) and radio programmes.
package apiserver;

import org.json.JSONArray;
import org.json.JSONObject;

class BbsApi {

    static void install(ApiServer server) {
        server.on("bbs/slide", params -> files(server, server.store.getJSONArray("bbs_slides"), "pic"));
        server.on("bbs/index", params -> new JSONObject().put("grid", files(server, server.store.getJSONArray("bbs_forums"), "pic")));
        server.on("bbs/post", params -> {
            JSONArray posts = files(server, server.store.getJSONArray("bbs_posts"), "avatar");
            int offset = Integer.parseInt(params.getOrDefault("offset", "0"));
            int count = Integer.parseInt(params.getOrDefault("count", "10"));
            JSONArray page = new JSONArray();
            for (int i = offset; i < Math.min(offset + count, posts.length()); i++) {
                JSONObject post = posts.getJSONObject(i);
                post.put("forum_title", forumTitle(server, post.getString("forum_id")));
                JSONArray images = post.optJSONArray("images");
                for (int j = 0; images != null && j < images.length(); j++) {
                    images.put(j, server.fileUrl(images.getString(j)));
                }
                page.put(post);
            }
            return new JSONObject().put("list", page);
        });
        server.on("bbs/radio", params -> {
            JSONArray programmes = files(server, server.store.getJSONArray("bbs_radio"), "file");
            for (int i = 0; i < programmes.length(); i++) {
                JSONObject programme = programmes.getJSONObject(i);
                programme.put("url", programme.remove("file"));
            }
            return programmes;
        });
    }

    /** A copy of the items with the file named under key as its address on this server. */
    private static JSONArray files(ApiServer server, JSONArray items, String key) throws Exception {
        JSONArray copy = new JSONArray(items.toString());
        for (int i = 0; i < copy.length(); i++) {
            JSONObject item = copy.getJSONObject(i);
            item.put(key, server.fileUrl(item.optString(key)));
        }
        return copy;
    }

    private static String forumTitle(ApiServer server, String id) throws Exception {
        JSONArray forums = server.store.getJSONArray("bbs_forums");
        for (int i = 0; i < forums.length(); i++) {
            if (forums.getJSONObject(i).getString("id").equals(id)) {
                return forums.getJSONObject(i).getString("title");
            }
        }
        return "";
    }
}
