package com.zenbefen.android.factory.variable;

/**
 * App-wide values set at run time.
 */
public class Variable {
    /** Screen width in pixels and the display density, set at start. */
    public static int WIDTH;
    public static float DESITY;
    /** The alpha (0-255) of action bar backgrounds. */
    public static int ACTIONBAR_ALPHA = 255;
    /** The logged-in user (LoginUtil); the token is empty when logged out. */
    public static String SETTING_USER_TOKEN = "", SETTING_USER_ID = "", SETTING_USER_MOBILE = "";
    /** The user's id in the fans and follows module. */
    public static String MOD_XX_USER_ID = "";
}
