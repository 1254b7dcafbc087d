// Part of the API server stand-in (see ApiServer): the launch ad, while its time has not run out.
package apiserver;

import org.json.JSONObject;

class LaunchAdApi {

    static void install(ApiServer server) {
        server.on("launch_ad", params -> {
            JSONObject answer = new JSONObject();
            JSONObject ad = server.store.optJSONObject("launch_ad");
            long now = System.currentTimeMillis() / 1000;
            if (ad != null && ad.getLong("start_time") <= now && now < ad.getLong("end_time")) {
                JSONObject material = new JSONObject().put("host", server.baseUrl()).put("dir", "files/")
                        .put("filepath", "").put("filename", ad.getString("image"));
                answer.put("launch", new JSONObject()
                        .put("ad_id", ad.get("ad_id")).put("title", ad.get("title")).put("name", ad.get("name"))
                        .put("brief", ad.get("brief")).put("mtype", ad.get("mtype")).put("material", material)
                        .put("link", ad.get("link")).put("pos_id", ad.get("pos_id")).put("force", ad.get("force"))
                        .put("start_time", ad.get("start_time"))
                        .put("param", new JSONObject().put("time", ad.get("time")).put("is_over", ad.get("is_over"))));
            }
            return answer;
        });
    }
}
