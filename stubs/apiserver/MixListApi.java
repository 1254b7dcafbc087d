// Part of the API server stand-in (see ApiServer): the mixed list's columns, content and ads.
package apiserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class MixListApi {

    static void install(ApiServer server) {
        server.on("mixlist/column", params -> server.store.getJSONArray("mixlist_columns"));
        // A page (offset, count) of a column's items, slides first, or of the items whose title
        // holds search_text; with the column's marquee lines (is_turn) under "turn".
        server.on("mixlist/content", params -> {
            String search = params.getOrDefault("search_text", "");
            String column = params.getOrDefault("column_id", "");
            List<JSONObject> slides = new ArrayList<>();
            List<JSONObject> items = new ArrayList<>();
            JSONArray turn = new JSONArray();
            JSONArray news = server.store.getJSONArray("mixlist_news");
            for (int i = 0; i < news.length(); i++) {
                JSONObject item = withPic(server, news.getJSONObject(i));
                boolean inColumn = column.isEmpty() || column.equals(item.getString("column_id"));
                if (!search.isEmpty()) {
                    if (item.getString("title").contains(search) && !item.has("is_turn")) {
                        items.add(item);
                    }
                } else if (inColumn && item.has("is_turn")) {
                    turn.put(item);
                } else if (inColumn) {
                    (item.has("is_slide") ? slides : items).add(item);
                }
            }
            slides.addAll(items);
            int offset = Integer.parseInt(params.getOrDefault("offset", "0"));
            int count = Integer.parseInt(params.getOrDefault("count", "20"));
            JSONArray list = new JSONArray();
            for (int i = offset; i < Math.min(offset + count, slides.size()); i++) {
                list.put(slides.get(i));
            }
            return new JSONObject().put("list", list).put("turn", turn);
        });
        // The ads of the column colid and those of every column.
        server.on("mixlist/ad", params -> {
            JSONArray ads = new JSONArray();
            JSONArray all = server.store.getJSONArray("mixlist_ads");
            for (int i = 0; i < all.length(); i++) {
                String colid = all.getJSONObject(i).getString("colid");
                if (colid.isEmpty() || colid.equals(params.get("colid"))) {
                    ads.put(withPic(server, all.getJSONObject(i)));
                }
            }
            return ads;
        });
    }

    /** A copy of the item with its picture's address on this server. */
    private static JSONObject withPic(ApiServer server, JSONObject item) throws Exception {
        JSONObject copy = new JSONObject(item.toString());
        return copy.put("indexpic", server.fileUrl(copy.optString("indexpic")));
    }
}
