package com.zenbefen.android.factory.variable;

import com.zenbefen.android.factory.bean.CustomAdBean;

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

    /** The launch ad (AppJsonUtil.parseWelcomeAd) and the ad services' switches it reads. */
    public static String adimg, adforce, adtime, is_over, forceShowAdImage, adVideo, PULL_DOWN_AD, ADHUB_APPID;
    public static boolean B2FShowImg;
    public static CustomAdBean adBean;
    public static boolean IS_OPEN_ADHUB, ADHUB_SHOW_LAUNCH, ADHUB_SHOW_CONTENT;
    public static boolean IS_OPEN_CDSP, CDSP_SHOW_LAUNCH, CDSP_SHOW_MIX_SLIDER, CDSP_SHOW_MIX_LIST, CDSP_SHOW_CONTENT,
            CDSP_SHOW_SPOT_LIST, CDSP_SHOW_CARD_SLIDER, CDSP_SHOW_CARD_LIST;
    public static String FACEBOOK_APP_ID = "";
    /** Where saved images go, ending in "/"; set at start. */
    public static String FILE_PATH;
    /** How long a screen waits before it moves to a tab that it was asked for, in ms. */
    public static long DYNAMIC_TAB_DELAY = 300;
    /** The user's id in the fans and follows module. */
    public static String MOD_XX_USER_ID = "";
    /** The package of the components found by name (such as CompSliderStyle16View). */
    public static String COMP_PACKAGE_NAME = "com.zenbefen.android.factory.views.comp.";
}
