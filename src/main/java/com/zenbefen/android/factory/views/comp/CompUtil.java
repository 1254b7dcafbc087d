package com.zenbefen.android.factory.views.comp;

import android.content.Context;

public class CompUtil {

    /** The ad view for an ad unit. */
    public static CompGoogleAdBase getCompGoogleAd(Context context, String unitId, int style) {
        return new CompGoogleAdBase(context);
    }
}
