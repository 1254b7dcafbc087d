/*
 * Wraps the two server calls that a LoginBaseActivity makes, both sent through DataRequestUtil to
 * URLs built from ConfigureUtils.api_map. The platform list goes back to the activity as raw text
 * for it to parse. A login answer that ValidateHelper accepts is parsed as JSON, the name is
 * stored under the key that LoginBaseActivity.onCreate reads back, and LoginUtil is told of the
 * success. Every failure ends in a message from ValidateHelper.
 */
package com.zenbefen.android.factory;

import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.SharedPreferenceService;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** The login screen's server calls (the config's API entries login_plat and m2o_login). */
class LoginPresenter {

    /**
     * The screen that made this presenter in its onCreate; every callback reports to it and uses
     * it as the context.
     */
    private final LoginBaseActivity activity;

    LoginPresenter(LoginBaseActivity activity) {
        this.activity = activity;
    }

    /** The enabled platforms go to initLoginPlat; a failure gives it "". */
    void getPlatDataToShow() {
        DataRequestUtil.getInstance(activity).request(ConfigureUtils.getUrl(ConfigureUtils.api_map, "login_plat"), new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                activity.initLoginPlat(response);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                activity.initLoginPlat("");
            }
        });
    }

    /** Logs in with the app's own account: the name and the bean's password. */
    void goLogin(final String name, String platform, UserBean bean, String code, Object extra) {
        Map<String, String> params = new HashMap<>();
        params.put("member_name", name);
        params.put("password", bean.getPassword());
        DataRequestUtil.getInstance(activity).request(ConfigureUtils.getUrl(ConfigureUtils.api_map, "m2o_login", params), new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // When isValidData does not accept the answer, nothing further happens here.
                if (ValidateHelper.isValidData(activity, response)) {
                    try {
                        JSONObject user = new JSONObject(response);
                        // The name is stored before loginSuccess, so the next login screen's
                        // onCreate prefills it as last_login_name.
                        SharedPreferenceService.getInstance(activity).put(LoginBaseActivity.LAST_LOGIN_NAME, name);
                        LoginUtil.getInstance(activity).loginSuccess(user);
                    } catch (Exception e) {
                        ValidateHelper.showFailureError(activity, e.getMessage());
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // A transport failure shows the error text; nothing is stored.
                ValidateHelper.showFailureError(activity, error);
            }
        });
    }
}
