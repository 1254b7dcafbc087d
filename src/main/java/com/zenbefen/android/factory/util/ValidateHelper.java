package com.zenbefen.android.factory.util;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.R;
import com.zenbefen.android.util.CustomToast;

import org.json.JSONObject;

/**
 * Checks API answers. An error answer is an object whose ErrorCode is set and not "0"; its
 * ErrorText says why.
 */
public class ValidateHelper {

    /** Valid answers hold data and no error; an error's text is shown. */
    public static boolean isValidData(Context context, String response) {
        return isHogeValidData(context, response, true);
    }

    public static boolean isValidData(Context context, String response, boolean showError) {
        return isHogeValidData(context, response, showError);
    }

    /** As isValidData; an error's text is shown only with showError. */
    public static boolean isHogeValidData(Context context, String response, boolean showError) {
        if (TextUtils.isEmpty(response) || "null".equals(response.trim())) {
            return false;
        }
        try {
            JSONObject object = new JSONObject(response);
            String code = object.optString("ErrorCode");
            if (code.length() > 0 && !"0".equals(code)) {
                if (showError) {
                    CustomToast.showToast(context, object.optString("ErrorText"), 0);
                }
                return false;
            }
        } catch (Exception e) {
            // Not an object: an array or plain text, which carries no error.
        }
        return true;
    }

    public static void showFailureError(Context context, String error) {
        CustomToast.showToast(context, context.getString(R.string.load_failure) + (TextUtils.isEmpty(error) ? "" : ": " + error), 0);
    }
}
