package com.zenbefen.android.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Formats times. */
public class DataConvertUtil {

    public static String timestampToString(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /** A time in seconds since 1970 (as text) in the pattern; "" when it is not a number. */
    public static String formatTime(String time, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(Long.parseLong(time.trim()) * 1000));
        } catch (Exception e) {
            return "";
        }
    }
}
