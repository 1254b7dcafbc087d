package com.zenbefen.android.util;

/**
 * Lenient conversions of config and JSON strings.
 */
public class ConvertUtils {

    /** "1", "true" and "yes" are true; anything else, null included, is false. */
    public static boolean toBoolean(String value) {
        if (value == null) {
            return false;
        }
        String v = value.trim();
        return "1".equals(v) || "true".equalsIgnoreCase(v) || "yes".equalsIgnoreCase(v);
    }

    /** A number's whole part, or 0 when the text holds none. */
    public static int toInt(String value) {
        try {
            return (int) Double.parseDouble(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** As toBoolean, or def when there is no text. */
    public static boolean toBoolean(String value, boolean def) {
        return value == null || value.trim().length() == 0 ? def : toBoolean(value);
    }

    /** The number's whole part, or def when the text holds none. */
    public static int toInt(String value, int def) {
        try {
            return (int) Double.parseDouble(value.trim());
        } catch (Exception e) {
            return def;
        }
    }

    public static float toFloat(String value, float def) {
        try {
            return Float.parseFloat(value.trim());
        } catch (Exception e) {
            return def;
        }
    }
}
