/*
 * Builds GradientDrawable rounded rectangles. The two-argument form delegates with a zero-width
 * stroke in the fill color, so it draws no visible border.
 */
package com.zenbefen.android.util;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/** Rounded rectangles; sizes in pixels. */
public class ShapeUtil {

    public static Drawable getDrawable(int radius, int color) {
        return getDrawable(radius, color, 0, color);
    }

    public static Drawable getDrawable(int radius, int fillColor, int strokeWidth, int strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setColor(fillColor);
        drawable.setStroke(strokeWidth, strokeColor);
        return drawable;
    }
}
