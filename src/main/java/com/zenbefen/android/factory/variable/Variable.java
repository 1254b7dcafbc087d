package com.zenbefen.android.factory.variable;

/**
 * App-wide values set at run time.
 */
public class Variable {
    /** Screen width in pixels and the display density, set at start. */
    public static int WIDTH;
    public static float DESITY;
    /** How long a screen waits before it moves to a tab that it was asked for, in ms. */
    public static long DYNAMIC_TAB_DELAY = 300;
    /** Whether the AdHub ad SDK's ads are on. */
    public static boolean IS_OPEN_ADHUB;
}
