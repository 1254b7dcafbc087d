/*
 * Formats Unix-second timestamps for display and passes image loading on to CommunityStyle1Util.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.widget.ImageView;

import com.zenbefen.android.factory.bean.ImageData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class HotLineUtil {

    /** A time in Unix seconds as "yyyy-MM-dd HH:mm"; other text as it is. */
    public static String getFormmateTime(String time) {
        try {
            // Seconds times 1000 give Date's milliseconds, printed in the device's default time
            // zone; "abc" or null throws NumberFormatException and comes back unchanged.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(Long.parseLong(time) * 1000));
        } catch (NumberFormatException e) {
            return time;
        }
    }

    public static void loadImage(Context context, ImageData image, ImageView imageView, int width, int height, int placeholder) {
        CommunityStyle1Util.loadImage(context, image, imageView, width, height, placeholder);
    }
}
