package com.zenbefen.android.factory.constants;

import com.zenbefen.android.factory.util.ConfigureUtils;

import java.util.Map;

public class CommunityConstants {

    /** The module's main colour (attrs/main_color), else the app's colour scheme. */
    public static int getMainColor(Map<String, String> module_data) {
        return ConfigureUtils.getMultiColorByMain(module_data, ConfigureUtils.config_map, "attrs/main_color", "attrs/colorScheme", "#ff4c87");
    }
}
