/*
 * Builds a TextView's text as a row of marks, one for each set flag in a fixed order, each drawn
 * white on its own background colour and followed by a space, then the title.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

public class SpannableStringUtil {

    /**
     * Matched by index with COLORS and with the flags array in setIdentification, so a new mark
     * needs a colour at the same index.
     */
    private static final String[] MARKS = {"图", "视频", "精", "热", "顶"};
    private static final int[] COLORS = {0xff4caf50, 0xff2196f3, 0xffff9800, 0xfff44336, 0xff9c27b0};

    /** Sets the title after a coloured mark for each flag that is set (picture, video, essence, hot, top). */
    public static void setIdentification(Context context, TextView textView, String title, boolean isPicture, boolean isVideo, boolean isJing, boolean isRe, boolean isDing) {
        boolean[] flags = {isPicture, isVideo, isJing, isRe, isDing};
        SpannableStringBuilder text = new SpannableStringBuilder();
        for (int i = 0; i < flags.length; i++) {
            if (flags[i]) {
                // The spans run from start to the current end, so each covers only its own mark.
                int start = text.length();
                text.append(MARKS[i]);
                text.setSpan(new BackgroundColorSpan(COLORS[i]), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                text.setSpan(new ForegroundColorSpan(Color.WHITE), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The space goes in after the spans are set, so it stays uncoloured.
                text.append(' ');
            }
        }
        // A null title adds nothing, leaving just the marks.
        textView.setText(text.append(title == null ? "" : title));
    }
}
