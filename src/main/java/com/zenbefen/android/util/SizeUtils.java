/*
 * Converts a dp size to pixels by delegating to Util.toDip.
 */
package com.zenbefen.android.util;

import com.zenbefen.android.factory.util.Util;

public class SizeUtils {

    public static int dp2px(float dp) {
        return Util.toDip(dp);
    }
}
