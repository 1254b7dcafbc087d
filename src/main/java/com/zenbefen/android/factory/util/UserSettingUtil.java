package com.zenbefen.android.factory.util;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.R;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.CustomToast;

import java.util.Map;

/** The user centre's actions on the module's API entries (api_data). */
public class UserSettingUtil {

    public interface CheckInActionListener {
        void checkInAction();
    }

    private final Context context;
    private final String sign;
    private final Map<String, String> api_data;

    public UserSettingUtil(Context context, String sign, Map<String, String> api_data) {
        this.context = context;
        this.sign = sign;
        this.api_data = api_data;
    }

    public void goAboutUs() {
        Go2Util.goTo(context, Go2Util.join(sign, "AboutUs", null), "", "", null);
    }

    /**
     * Checks the user in for today (isSign 0: not yet) on the checkIn entry; the listener runs
     * after the server has recorded it. A logged-out user is sent to log in. The second argument
     * is kept for callers; it has no effect.
     */
    public void goCheckIn(int isSign, Object unused, final CheckInActionListener listener) {
        if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            Go2Util.goLoginActivity(context, sign);
        } else if (isSign != 0) {
            CustomToast.showToast(context, context.getString(R.string.usercenter10_signed), 0);
        } else {
            DataRequestUtil.getInstance(context).request(ConfigureUtils.getUrl(api_data, "checkIn"), response -> {
                if (ValidateHelper.isValidData(context, response)) {
                    CustomToast.showToast(context, context.getString(R.string.usercenter10_sign_success), 0);
                    listener.checkInAction();
                }
            }, error -> ValidateHelper.showFailureError(context, error));
        }
    }
}
