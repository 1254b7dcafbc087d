package com.zenbefen.android.factory.login;

import android.app.Activity;
import android.content.Context;

import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.LoginConstant;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.SharedPreferenceService;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The logged-in user: Variable.SETTING_USER_TOKEN, SETTING_USER_ID and SETTING_USER_MOBILE, kept
 * in the preferences so that a new launch is still logged in. goLogin opens the login screen and
 * tells its listener how it ended; registered ILoginListeners are told of every login.
 */
public class LoginUtil {

    private static ILoginListener pending;
    private static Context pendingContext;
    private static final List<Object> registered = new ArrayList<>();

    private final Context context;

    private LoginUtil(Context context) {
        this.context = context;
    }

    public static LoginUtil getInstance(Context context) {
        return new LoginUtil(context);
    }

    public void register(Object object) {
        if (!registered.contains(object)) {
            registered.add(object);
        }
    }

    public void unregister(Object object) {
        registered.remove(object);
    }

    /** Opens the login screen; the listener (may be null) gets this context. */
    public void goLogin(String sign, ILoginListener listener) {
        pending = listener;
        pendingContext = context;
        Go2Util.goLoginActivity(context, sign);
    }

    /** Keeps the user of the login API's answer, closes the login screens and tells the listeners. */
    public void loginSuccess(JSONObject user) {
        keep(context, user.optString("access_token"), user.optString("id"), user.optString("mobile"));
        ILoginListener listener = pending;
        Context listenerContext = pendingContext;
        pending = null;
        pendingContext = null;
        for (Activity activity : new ArrayList<>(LoginConstant.login_activities)) {
            activity.finish();
        }
        LoginConstant.login_activities.clear();
        if (listener != null) {
            listener.onLoginSuccess(listenerContext);
        }
        for (Object object : new ArrayList<>(registered)) {
            if (object instanceof ILoginListener) {
                ((ILoginListener) object).onLoginSuccess(context);
            }
        }
    }

    /** The login screen closed without a login. */
    public void loginCancel() {
        ILoginListener listener = pending;
        Context listenerContext = pendingContext;
        pending = null;
        pendingContext = null;
        if (listener != null) {
            listener.onLoginCancel(listenerContext);
        }
    }

    public static void keep(Context context, String token, String id, String mobile) {
        Variable.SETTING_USER_TOKEN = token;
        Variable.SETTING_USER_ID = id;
        Variable.SETTING_USER_MOBILE = mobile;
        SharedPreferenceService preferences = SharedPreferenceService.getInstance(context);
        preferences.put("access_token", token);
        preferences.put("user_id", id);
        preferences.put("user_mobile", mobile);
    }

    /** At the app's start: the user kept by the last login. */
    public static void restore(Context context) {
        SharedPreferenceService preferences = SharedPreferenceService.getInstance(context);
        Variable.SETTING_USER_TOKEN = preferences.get("access_token", "");
        Variable.SETTING_USER_ID = preferences.get("user_id", "");
        Variable.SETTING_USER_MOBILE = preferences.get("user_mobile", "");
    }
}
