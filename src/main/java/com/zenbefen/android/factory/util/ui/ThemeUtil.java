package com.zenbefen.android.factory.util.ui;

import android.content.Context;
import android.widget.ImageView;

/** Sets the app's images on views. */
public class ThemeUtil {

    /** Also drops a load still pending for the view, so that it can't cover the image later. */
    public static void setImageResource(Context context, ImageView imageView, int resId) {
        ImageLoaderUtil.cancel(imageView);
        imageView.setImageResource(resId);
    }
}
