package com.zenbefen.android.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key-value settings, kept in one preferences file.
 */
public class SharedPreferenceService {

    private final SharedPreferences preferences;

    private SharedPreferenceService(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("app_settings", Context.MODE_PRIVATE);
    }

    /** Android keeps one preferences object a file, so every instance sees the same values. */
    public static SharedPreferenceService getInstance(Context context) {
        return new SharedPreferenceService(context);
    }

    public String get(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    /** A null value removes the key. */
    public void put(String key, String value) {
        if (value == null) {
            preferences.edit().remove(key).apply();
        } else {
            preferences.edit().putString(key, value).apply();
        }
    }
}
