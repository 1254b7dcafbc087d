package com.zenbefen.android.factory.util;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class ViewBackGroundUtil {

    /** A rectangle with round corners (radius in dp), filled and outlined (stroke width in dp). */
    public static Drawable myCustomShape(int radius, int fillColor, int strokeWidth, int strokeColor) {
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(Util.toDip(radius));
        shape.setColor(fillColor);
        shape.setStroke(Util.toDip(strokeWidth), strokeColor);
        return shape;
    }
}
