package com.zenbefen.android.util;

import android.content.Context;
import android.widget.Toast;

public class CustomToast {

    public static void showToast(Context context, String message) {
        showToast(context, message, 0);
    }

    /** The last argument (the toast's style) is not used here. */
    public static void showToast(Context context, String message, int duration, int style) {
        showToast(context, message, duration);
    }

    /** duration 0 is short, anything else long. */
    public static void showToast(Context context, String message, int duration) {
        if (context == null || message == null || message.length() == 0) {
            return;
        }
        Toast.makeText(context, message, duration == 0 ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();
    }
}
