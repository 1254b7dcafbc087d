// Part of the API server stand-in (see ApiServer): login, the login platforms and the binding of a
// mobile number. A login issues a token (kept in the store's "tokens"); the SMS codes that a real
// gateway would send are kept in the store's "sms_codes", by number.
package apiserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.UUID;

public class LoginApi {

    private static final SecureRandom RANDOM = new SecureRandom();

    static void install(ApiServer server) {
        // The platforms that are open, with their app keys.
        server.on("member/platforms", params -> {
            JSONArray open = new JSONArray();
            JSONArray all = server.store.getJSONArray("login_platforms");
            for (int i = 0; i < all.length(); i++) {
                if (all.getJSONObject(i).optInt("is_open") == 1) {
                    JSONObject platform = new JSONObject(all.getJSONObject(i).toString());
                    platform.remove("is_open");
                    open.put(platform);
                }
            }
            return open;
        });
        // member_name is the user's name or mobile number.
        server.on("member/login", params -> {
            String name = params.getOrDefault("member_name", "");
            JSONObject user = find(server, "name", name);
            if (user == null) {
                user = find(server, "mobile", name);
            }
            if (user == null || !user.getString("password").equals(params.get("password"))) {
                return error("login_fail", "用户名或密码错误");
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            server.store.getJSONObject("tokens").put(token, user.getString("id"));
            return view(server, user).put("access_token", token);
        });
        server.on("member/check_bind", params ->
                new JSONObject().put("is_bind", find(server, "mobile", params.getOrDefault("mobile", "")) == null ? "0" : "1"));
        server.on("member/send_code", params -> {
            if (userOf(server, params.get("access_token")) == null) {
                return error("not_login", "请先登录");
            }
            String mobile = params.getOrDefault("mobile", "");
            server.store.getJSONObject("sms_codes").put(mobile, String.format("%06d", RANDOM.nextInt(1000000)));
            return new JSONObject().put("mobile", mobile);
        });
        // Binds the number to the token's user, with the code sent to it.
        server.on("member/bind", params -> {
            JSONObject user = userOf(server, params.get("access_token"));
            String mobile = params.getOrDefault("mobile", "");
            JSONObject codes = server.store.getJSONObject("sms_codes");
            if (user == null) {
                return error("not_login", "请先登录");
            }
            String code = codes.optString(mobile);
            if (code.isEmpty() || !code.equals(params.get("code"))) {
                return error("code_error", "验证码错误");
            }
            JSONObject holder = find(server, "mobile", mobile);
            if (holder != null && holder != user) {
                return error("mobile_bound", "该手机号已被其他账号绑定");
            }
            user.put("mobile", mobile);
            codes.remove(mobile);
            return view(server, user);
        });
    }

    /** The store's user that the token was issued to, or null: for any API that needs a login. */
    public static JSONObject userOf(ApiServer server, String token) throws Exception {
        String id = token == null ? "" : server.store.getJSONObject("tokens").optString(token);
        return id.isEmpty() ? null : find(server, "id", id);
    }

    static JSONObject error(String code, String text) throws Exception {
        return new JSONObject().put("ErrorCode", code).put("ErrorText", text);
    }

    private static JSONObject find(ApiServer server, String key, String value) throws Exception {
        JSONArray users = server.store.getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            if (!value.isEmpty() && value.equals(users.getJSONObject(i).optString(key))) {
                return users.getJSONObject(i);
            }
        }
        return null;
    }

    /** The user as the API shows it: no password, the avatar's address. */
    private static JSONObject view(ApiServer server, JSONObject user) throws Exception {
        JSONObject view = new JSONObject(user.toString());
        view.remove("password");
        return view.put("avatar", server.fileUrl(user.optString("avatar")));
    }
}
