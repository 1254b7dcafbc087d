// Part of the API server stand-in (see ApiServer): the user centre. Each user's brief, coins and
// day of the last check-in are in the store's "profiles" (by user id); follows, comments,
// favourites and subscriptions are lists of records that name their user; "rmenu" holds the menu rows.
package apiserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.util.Map;

class UserCenterApi {

    /** An API that needs a login: the token's user and the profile kept for it. */
    interface UserApi {
        Object answer(JSONObject user, JSONObject profile, Map<String, String> params) throws Exception;
    }

    static void install(ApiServer server) {
        onUser(server, "member/info", (user, profile, params) -> new JSONObject()
                .put("id", user.getString("id"))
                .put("nick_name", user.optString("nick_name"))
                .put("mobile", user.optString("mobile"))
                .put("avatar", server.fileUrl(user.optString("avatar")))
                .put("brief", profile.optString("brief"))
                .put("credit1", profile.getInt("credit1"))
                .put("isSign", today().equals(profile.optString("signed_on")) ? "1" : "0")
                .put("type", "m2o"));
        // Records today's check-in and adds the store's check_in_coins to the user's coins.
        onUser(server, "member/check_in", (user, profile, params) -> {
            if (today().equals(profile.optString("signed_on"))) {
                return LoginApi.error("signed", "今天已经签到过了");
            }
            int coins = profile.getInt("credit1") + server.store.getInt("check_in_coins");
            profile.put("signed_on", today()).put("credit1", coins);
            return new JSONObject().put("isSign", "1").put("credit1", coins);
        });
        onUser(server, "member/attention_num", (user, profile, params) -> new JSONObject().put("ErrorCode", "0")
                .put("data", new JSONObject()
                        .put("follow_num", count(server, "follows", "user_id", user))
                        .put("followed_num", count(server, "follows", "follow_id", user))));
        onUser(server, "member/comment_num", (user, profile, params) ->
                new JSONArray().put(new JSONObject().put("total", count(server, "my_comments", "user_id", user))));
        onUser(server, "member/collect_num", (user, profile, params) ->
                new JSONObject().put("total", count(server, "favorites", "user_id", user)));
        onUser(server, "member/subscribe_num", (user, profile, params) -> new JSONObject()
                .put("data", new JSONObject().put("total", count(server, "subscriptions", "user_id", user))));
        server.on("member/rmenu", params -> {
            JSONArray rows = new JSONArray(server.store.getJSONArray("rmenu").toString());
            for (int i = 0; i < rows.length(); i++) {
                rows.getJSONObject(i).put("icon", server.fileUrl(rows.getJSONObject(i).optString("icon")));
            }
            return rows;
        });
    }

    private static void onUser(ApiServer server, String path, UserApi api) {
        server.on(path, params -> {
            JSONObject user = LoginApi.userOf(server, params.get("access_token"));
            if (user == null) {
                return LoginApi.error("not_login", "请先登录");
            }
            JSONObject profiles = server.store.getJSONObject("profiles");
            if (!profiles.has(user.getString("id"))) {
                profiles.put(user.getString("id"), new JSONObject().put("credit1", 0));
            }
            return api.answer(user, profiles.getJSONObject(user.getString("id")), params);
        });
    }

    /** The records of the list whose key names the user. */
    private static int count(ApiServer server, String list, String key, JSONObject user) throws Exception {
        JSONArray records = server.store.getJSONArray(list);
        int count = 0;
        for (int i = 0; i < records.length(); i++) {
            if (user.getString("id").equals(records.getJSONObject(i).optString(key))) {
                count++;
            }
        }
        return count;
    }

    private static String today() {
        return LocalDate.now().toString();
    }
}
