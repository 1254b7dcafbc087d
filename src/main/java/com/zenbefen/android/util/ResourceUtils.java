/*
 * Resolves string and color resources through the application object from
 * BaseApplication.getInstance, so callers need no Context of their own.
 */
package com.zenbefen.android.util;

import com.zenbefen.android.factory.base.BaseApplication;

public class ResourceUtils {

    public static String getString(int resId) {
        return BaseApplication.getInstance().getString(resId);
    }

    public static int getColor(int resId) {
        return BaseApplication.getInstance().getResources().getColor(resId);
    }
}
