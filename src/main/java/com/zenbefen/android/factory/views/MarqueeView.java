/*
 * Holds a list of items and, on each start, rebuilds its children. The IMarqueeItem callback makes
 * one view per item, and each view reports its index to the click listener. ViewFlipper then shows
 * the views in turn. setNewsList and setIMarqueeCallback must come before start, since start reads
 * the list and calls the callback for every entry.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;

/** Lines that take turns, one at a time; the callback makes each item's line. */
public class MarqueeView extends ViewFlipper {

    public interface IMarqueeItem {
        View getItemView(int index, Object item);
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    /**
     * Raw list, so items of any type reach the callback as Object; an empty list gives no lines
     * and no flipping.
     */
    private List list = new ArrayList();
    private IMarqueeItem callback;
    private OnItemClickListener clickListener;

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Milliseconds each line stays before the next; flipping itself only begins in start.
        setFlipInterval(3000);
    }

    public void setNewsList(List list) {
        this.list = list;
    }

    public void setIMarqueeCallback(IMarqueeItem callback) {
        this.callback = callback;
    }

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /** Makes the lines and, with more than one, starts turning them. */
    public void start() {
        // Stopping and clearing first makes a second start replace the lines instead of adding to
        // them.
        stopFlipping();
        removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            final int position = i;
            final View view = callback.getItemView(i, list.get(i));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onItemClick(position, view);
                    }
                }
            });
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (list.size() > 1) {
            startFlipping();
        }
    }
}
