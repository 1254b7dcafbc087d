/*
 * Builds one slider page in code. A centre-cropped image fills the frame, and along its bottom
 * edge a translucent dark strip holds a date text followed by a single-line title that takes the
 * remaining width. The getters hand out these views so SliderImageViewBase and LoadImageCallback
 * implementations can fill the image and texts and hide the strip.
 */
package com.zenbefen.android.factory.views.comp.slider;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.util.Util;

/** A slider's page: its image, with the date and title over its foot (the suspend view). */
public class SliderImageViewItem extends FrameLayout {

    private final ImageView imageView;
    private final LinearLayout suspendView;
    private final TextView suspendDate;
    private final TextView suspendTitle;

    public SliderImageViewItem(Context context) {
        super(context);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        suspendView = new LinearLayout(context);
        // Translucent black keeps the white texts readable over any image.
        suspendView.setBackgroundColor(0x66000000);
        suspendView.setPadding(Util.toDip(10), Util.toDip(6), Util.toDip(10), Util.toDip(16));
        suspendDate = text(context);
        suspendTitle = text(context);
        suspendTitle.setSingleLine();
        suspendView.addView(suspendDate);
        // Zero width with weight 1 gives the title whatever width the date leaves.
        suspendView.addView(suspendTitle, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(suspendView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    private TextView text(Context context) {
        TextView view = new TextView(context);
        view.setTextColor(Color.WHITE);
        // The right padding spaces the date from the title.
        view.setPadding(0, 0, Util.toDip(6), 0);
        return view;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public View getSlider_suspend_view() {
        return suspendView;
    }

    public TextView getSuspend_date() {
        return suspendDate;
    }

    public TextView getSuspend_title() {
        return suspendTitle;
    }
}
