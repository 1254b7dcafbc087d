/*
 * Gives every bar method an empty or null default, so a subclass overrides only the controls it
 * has. The only state is the listener, kept for subclasses to call when a control is tapped.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.util.MixBottomLayoutListener;

/** A detail page's bottom bar; its taps go to the listener. Bars without a control give null. */
public class NewsDetailBottomBaseView extends LinearLayout {

    /**
     * Null until setCallBackListener is called.
     */
    protected MixBottomLayoutListener listener;

    public NewsDetailBottomBaseView(Context context) {
        super(context);
    }

    public NewsDetailBottomBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewsDetailBottomBaseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setStyle(boolean isNight) {
    }

    protected void initView(View view) {
    }

    public void initPhotoView() {
    }

    public void changeStyle(boolean isNight) {
    }

    public void setListeners() {
    }

    public void setCallBackListener(MixBottomLayoutListener listener) {
        this.listener = listener;
    }

    public void setCommentNum(String num) {
    }

    /**
     * This getter and the two below return null here, so callers must handle a bar that lacks the
     * control.
     */
    public ImageView getFavor() {
        return null;
    }

    public ImageView getSupportIv() {
        return null;
    }

    public TextView getSupportTv() {
        return null;
    }
}
