// Part of the API server stand-in (see ApiServer): the reasons to report content for, the reports
// of logged-in users (kept in the store's "reports"; one without a valid token is refused with
// HTTP 401) and the news feed's reports (kept in "feed_reports").
package apiserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

public class ReportApi {

    static void install(ApiServer server) {
        server.on("publish/report_reason", params -> server.store.getJSONArray("report_reasons"));
        server.on("publish/report_create", params -> {
            JSONObject user = LoginApi.userOf(server, params.get("access_token"));
            if (user == null) {
                throw new ApiServer.Refusal(401, LoginApi.error("not_login", "请先登录"));
            }
            return record(server, "reports", params, "app_uniqueid", "mod_uniqueid", "content_id", "reason_id", "report_content")
                    .put("user_id", user.getString("id"));
        });
        server.on("newsfeed/report", params -> record(server, "feed_reports", params, "content_id", "reason_id", "report_content"));
    }

    private static JSONObject record(ApiServer server, String list, Map<String, String> params, String... fields) throws Exception {
        JSONArray reports = server.store.getJSONArray(list);
        JSONObject report = new JSONObject().put("id", String.valueOf(reports.length() + 1));
        for (String field : fields) {
            report.put(field, params.getOrDefault(field, ""));
        }
        reports.put(report);
        return report;
    }
}
