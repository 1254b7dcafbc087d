package com.zenbefen.android.factory.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.zenbefen.android.factory.UserCenterBackAnimimation;

/**
 * A scroll view with a stretchy header: pulling down past the top makes the header image taller,
 * and letting go brings it back to its height in the layout.
 */
public class CParallaxScrollView extends ScrollView {

    private ImageView imageView;
    private int imageHeight;

    public CParallaxScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The header image; its layout height is the one it comes back to. */
    public void setImageViewToParallax(ImageView view) {
        imageView = view;
        imageHeight = view.getLayoutParams().height;
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
                                   int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        if (imageView != null && isTouchEvent && deltaY < 0 && scrollY == 0) {
            imageView.getLayoutParams().height -= deltaY / 2;
            imageView.requestLayout();
            return true;
        }
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (imageView != null && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                && imageView.getLayoutParams().height > imageHeight) {
            imageView.startAnimation(new UserCenterBackAnimimation(imageView, imageHeight, false));
        }
        return super.onTouchEvent(ev);
    }
}
