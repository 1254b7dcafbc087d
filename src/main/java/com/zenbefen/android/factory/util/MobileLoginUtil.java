/*
 * Every server call passes through request, which builds the address from ConfigureUtils.api_map
 * with the params in its query, runs it with DataRequestUtil and hands the parsed JSON object, or
 * null, to an inner callback on the main thread. Each public call method turns that into what its
 * own caller hears, so some outcomes never reach the caller. The instance keeps only the activity,
 * used for tips and strings.
 */
package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import com.zenbefen.android.factory.comploginbase.R;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import net.tsz.afinal.db.FinalDb;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A mobile number's server calls (the config's API entries check_bind, send_code and
 * mobile_bind) and the checks of what the user typed. A refusal's text is shown.
 */
public class MobileLoginUtil {

    public interface IMobileLogin {
        void callBack(Object object);
    }

    private final Activity activity;

    private MobileLoginUtil(Activity activity) {
        this.activity = activity;
    }

    /**
     * fdb and type are not read; each call makes a new instance bound to the activity.
     */
    public static MobileLoginUtil getInstance(Activity activity, FinalDb fdb, int type) {
        return new MobileLoginUtil(activity);
    }

    /** An 11-digit mainland number; else a tip. */
    public boolean judgeMobile(String mobile) {
        // matches needs the whole string to fit: a 1 and then exactly ten digits, so "10000000000"
        // passes while a 10-digit string, a leading + or spaces fail.
        if (mobile != null && mobile.matches("1\\d{10}")) {
            return true;
        }
        CustomToast.showToast(activity, activity.getString(R.string.mobile_error), 0);
        return false;
    }

    public boolean valideJudge(String mobile, String code) {
        if (!judgeMobile(mobile)) {
            return false;
        }
        // Only emptiness is checked here: null or "" fails, any other text passes.
        if (TextUtils.isEmpty(code)) {
            CustomToast.showToast(activity, activity.getString(R.string.code_empty), 0);
            return false;
        }
        return true;
    }

    /** Answers "0" when no account holds the number, else "1". */
    public void checkBind(String mobile, Object unused, final IMobileLogin callBack) {
        request("check_bind", params(mobile), new IMobileLogin() {
            @Override
            public void callBack(Object object) {
                // A refused or failed check never calls callBack, so its caller gets no answer in
                // that case.
                if (object != null) {
                    callBack.callBack(((JSONObject) object).optString("is_bind"));
                }
            }
        });
    }

    /** Has the server send a code of this type (4: bind); answers only when it is refused. */
    public void sendMobileCode(String mobile, int type, Object unused, final IMobileLogin onRefused, Object unused2) {
        Map<String, String> params = params(mobile);
        params.put("type", String.valueOf(type));
        request("send_code", params, new IMobileLogin() {
            @Override
            public void callBack(Object object) {
                // null means refused or failed, with the tip already shown by request; onRefused
                // must not be null. A success only shows the code_sent tip.
                if (object == null) {
                    onRefused.callBack(null);
                } else {
                    CustomToast.showToast(activity, activity.getString(R.string.code_sent), 0);
                }
            }
        });
    }

    /** Binds the number to the logged-in account when the code is right; answers once bound. */
    public void onBindAction(final String mobile, String platform, Object unused, Object unused2, String code, final IMobileLogin callBack, boolean unused3) {
        Map<String, String> params = params(mobile);
        params.put("code", code);
        params.put("type", platform);
        request("mobile_bind", params, new IMobileLogin() {
            @Override
            public void callBack(Object object) {
                if (object != null) {
                    // The token and user id already in Variable go to LoginUtil.keep with the new
                    // number before callBack, which receives the server's object unchanged; on
                    // null nothing happens.
                    LoginUtil.keep(activity, Variable.SETTING_USER_TOKEN, Variable.SETTING_USER_ID, mobile);
                    CustomToast.showToast(activity, activity.getString(R.string.bind_success), 0);
                    callBack.callBack(object);
                }
            }
        });
    }

    /** The button is enabled while every field holds text. */
    public void listenEditView(final Button button, final EditText[] fields) {
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // All fields are rechecked, since one watcher serves every field and s does not
                // say which; s is never read, so null is allowed.
                boolean filled = true;
                for (EditText field : fields) {
                    filled &= field.getText().length() > 0;
                }
                button.setEnabled(filled);
            }
        };
        for (EditText field : fields) {
            field.addTextChangedListener(watcher);
        }
        // This first run sets the button for text already in the fields before listening started.
        watcher.afterTextChanged(null);
    }

    private static Map<String, String> params(String mobile) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        return params;
    }

    /** Answers the answer's object, or null when it is refused or fails. */
    private void request(String key, Map<String, String> params, final IMobileLogin answer) {
        // A key missing from api_map gives "" as the address, which fails in DataRequestUtil and
        // so takes the error path below.
        DataRequestUtil.getInstance(activity).request(ConfigureUtils.getUrl(ConfigureUtils.api_map, key, params), new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                JSONObject object = null;
                try {
                    // A response that ValidateHelper rejects, or text that is not a JSON object,
                    // yields null; a parse error is also shown through showFailureError.
                    object = ValidateHelper.isValidData(activity, response) ? new JSONObject(response) : null;
                } catch (Exception e) {
                    ValidateHelper.showFailureError(activity, e.getMessage());
                }
                answer.callBack(object);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // Each request reaches answer exactly once, on success or failure alike.
                ValidateHelper.showFailureError(activity, error);
                answer.callBack(null);
            }
        });
    }
}
