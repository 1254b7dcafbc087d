package com.zenbefen.android.factory.views.comp;

import android.content.Context;

import com.zenbefen.android.factory.views.comp.slider.SliderImageViewBase;

import java.util.Map;

/** Makes a module's components. */
public class CompUtil {

    /** The ad view for an ad unit. */
    public static CompGoogleAdBase getCompGoogleAd(Context context, String unitId, int style) {
        return new CompGoogleAdBase(context);
    }

    /** The module's slider. */
    public static SliderImageViewBase getSliderImage(Context context, Map<String, String> module_data) {
        return new SliderImageViewBase(context);
    }
}
