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
}
