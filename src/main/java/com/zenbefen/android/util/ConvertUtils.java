package com.zenbefen.android.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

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

    /** A span of time as days, hours and minutes ("1小时5分钟"); under a minute, seconds. */
    public static String formatDuring(double millis) {
        long s = (long) (millis / 1000);
        StringBuilder text = new StringBuilder();
        if (s >= 86400) {
            text.append(s / 86400).append("天");
        }
        if (s % 86400 >= 3600) {
            text.append(s % 86400 / 3600).append("小时");
        }
        if (s % 3600 >= 60) {
            text.append(s % 3600 / 60).append("分钟");
        }
        return text.length() == 0 ? s + "秒" : text.toString();
    }

    /** The value rounded half up to scale decimals. */
    public static double round(double value, int scale) {
        return new BigDecimal(Double.toString(value)).setScale(scale, RoundingMode.HALF_UP).doubleValue();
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
