/*
 * An ImageView with no behaviour of its own, for use by name in layouts.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** The video page's download icon. */
public class VideoDownloadIcon extends ImageView {

    /**
     * The constructor a layout inflater calls.
     */
    public VideoDownloadIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
