package com.zenbefen.android.factory.constants;

public class Constants {
    /** Argument key: the height of the tab bar below a module, in dp. */
    public static final String MENU_HEIGHT = "menu_height";
}
