package com.zenbefen.android.util;

import android.util.Log;

/** The app's log. */
public class LogUtil {

    private static final String TAG = "factory";

    public static void d(String message) {
        Log.d(TAG, message);
    }
}
