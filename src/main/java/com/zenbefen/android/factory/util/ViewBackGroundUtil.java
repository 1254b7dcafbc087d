package com.zenbefen.android.factory.util;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class ViewBackGroundUtil {

    /**
     * A rounded rectangle: corners of radius dp, filled with fillColor at alpha (0 to 1), with a
     * stroke of strokeWidth dp in strokeColor.
     */
    public static Drawable myCustomShape(int radius, int fillColor, double alpha, int strokeWidth, int strokeColor) {
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(Util.toDip(radius));
        shape.setColor(Color.argb((int) (Color.alpha(fillColor) * alpha), Color.red(fillColor), Color.green(fillColor), Color.blue(fillColor)));
        shape.setStroke(Util.toDip(strokeWidth), strokeColor);
        return shape;
    }

    /** As above, fully opaque. */
    public static Drawable myCustomShape(int radius, int fillColor, int strokeWidth, int strokeColor) {
        return myCustomShape(radius, fillColor, 1, strokeWidth, strokeColor);
    }
}
