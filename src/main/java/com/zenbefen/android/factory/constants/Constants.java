package com.zenbefen.android.factory.constants;

public class Constants {
    /** Argument key: the height of the tab bar below a module, in dp. */
    public static final String MENU_HEIGHT = "menu_height";
    /** Key of the anchor ad's unit id in the ad unit map. */
    public static final String allAnchorUnitId = "allAnchorUnitId";
    public static final int CompGoogleAdBannerStyle = 1;
    /** Built-in links of the user centre: gift record, voucher centre, the followed list. */
    public static final String songli = "GiftRecord", xxFecharge = "VoucherCenter", guanzhu = "FollowList";
    /** Event action (sign "sign"): the shown list goes back to its top (the help list also reloads). */
    public static final String RefreshData = "RefreshData";
}
