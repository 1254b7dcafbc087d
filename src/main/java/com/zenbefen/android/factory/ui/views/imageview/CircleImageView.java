package com.zenbefen.android.factory.ui.views.imageview;

import android.content.Context;
import android.util.AttributeSet;

import com.makeramen.roundedimageview.RoundedImageView;

/** An image cut to a circle, with a border. */
public class CircleImageView extends RoundedImageView {

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOval(true);
    }

    /** The border's width in pixels. */
    @Override
    public void setBorderWidth(int width) {
        super.setBorderWidth((float) width);
    }
}
