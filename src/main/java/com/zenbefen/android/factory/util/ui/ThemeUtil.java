package com.zenbefen.android.factory.util.ui;

import android.content.Context;
import android.widget.ImageView;

/** Sets the app's images on views. */
public class ThemeUtil {

    public static void setImageResource(Context context, ImageView imageView, int resId) {
        imageView.setImageResource(resId);
    }
}
