/*
 * Thin wrappers over android.util.Log: the one-argument methods log under the fixed tag "factory",
 * the two-argument ones under the caller's own tag.
 */
package com.zenbefen.android.util;

import android.util.Log;

/** The app's log, through android.util.Log. */
public class LogUtil {

    private static final String TAG = "factory";

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void d(String message) {
        Log.d(TAG, message);
    }
}
