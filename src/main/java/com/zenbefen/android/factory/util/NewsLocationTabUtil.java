package com.zenbefen.android.factory.util;

import android.content.Context;

import com.zenbefen.android.factory.bean.TagBean;

import java.util.Map;

/** The local column of a news list, found from where the device is. */
public class NewsLocationTabUtil {

    public interface IDoNextListener {
        void doNext(TagBean localTag);
    }

    /** This app has no location service, so there is no local column: next gets null at once. */
    public static void loadLocateTab(Context context, Map<String, String> module_data, Map<String, String> api_data, IDoNextListener next) {
        next.doNext(null);
    }
}
