package com.zenbefen.android.factory.views.comp;

import android.content.Context;

import com.zenbefen.android.factory.views.comp.slider.SliderImageViewBase;

/** The slider of style 16, found by name (Variable.COMP_PACKAGE_NAME + "CompSliderStyle16View"). */
public class CompSliderStyle16View extends SliderImageViewBase {

    public CompSliderStyle16View(Context context) {
        super(context);
    }

    /** The view that renders the slider: this one. */
    public SliderImageViewBase getInstance(Context context) {
        return this;
    }
}
