// Part of the API server stand-in (see ApiServer): the apps grid's app_list.
package apiserver;

import org.json.JSONArray;
import org.json.JSONObject;

class AppsApi {

    static void install(ApiServer server) {
        // The sections of the apps grid, with each icon's address on this server.
        server.on("app_list", params -> {
            JSONArray sections = new JSONArray(server.store.getJSONArray("app_list").toString());
            for (int i = 0; i < sections.length(); i++) {
                JSONArray modules = sections.getJSONObject(i).getJSONArray("module");
                for (int j = 0; j < modules.length(); j++) {
                    JSONObject module = modules.getJSONObject(j);
                    module.put("icon", server.fileUrl(module.optString("icon")));
                    module.put("icon2", server.fileUrl(module.optString("icon2")));
                }
            }
            return sections;
        });
    }
}
