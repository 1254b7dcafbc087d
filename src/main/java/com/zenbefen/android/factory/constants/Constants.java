package com.zenbefen.android.factory.constants;

public class Constants {
    /** Argument key: the height of the tab bar below a module, in dp. */
    public static final String MENU_HEIGHT = "menu_height";
    /** Key of the anchor ad's unit id in the ad unit map. */
    public static final String allAnchorUnitId = "allAnchorUnitId";
    public static final int CompGoogleAdBannerStyle = 1;
    /** Event action: a list reloads (EventUtil). */
    public static final String RefreshData = "RefreshData";
}
