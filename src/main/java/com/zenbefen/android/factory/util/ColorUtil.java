package com.zenbefen.android.factory.util;

import android.graphics.Color;

public class ColorUtil {

    /** A colour such as "#c8c7cc". */
    public static int getColor(String color) {
        return Color.parseColor(color);
    }
}
