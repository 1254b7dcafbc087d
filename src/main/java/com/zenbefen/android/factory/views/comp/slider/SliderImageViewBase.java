/*
 * Builds a slider from a ViewPager with a row of dots laid over it. setImages makes one
 * SliderImageViewItem per page, sets its title and lets the callback fill it, so setTitles and
 * setShowTitle must come first. show hands the items to the pager, adds a dot per page and starts
 * the timer. The turn runnable reposts itself every INTERVAL, and the page listener keeps the
 * bright dot on the current page.
 */
package com.zenbefen.android.factory.views.comp.slider;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.views.ViewListPagerAdapter;
import com.zenbefen.android.factory.util.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A slider: pages of images that turn every few seconds while it runs, with a dot for each page.
 * Each page's title shows over its foot unless setShowTitle(false); setImages makes the pages
 * and has the callback fill them, show puts them on.
 */
public class SliderImageViewBase extends FrameLayout {

    /**
     * Milliseconds between turns, and also the delay before the first.
     */
    private static final long INTERVAL = 4000;
    private final ViewPager pager;
    private final LinearLayout dots;
    private final List<SliderImageViewItem> items = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private boolean showTitle = true;
    private int height;
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            // With one page or none it only reschedules; with 3 pages, page 2 goes to (2+1)%3 = 0.
            if (items.size() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % items.size());
            }
            // Reposts itself, so the loop runs until setPageStop or destoryView removes it.
            postDelayed(this, INTERVAL);
        }
    };

    public SliderImageViewBase(Context context) {
        super(context);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dots = new LinearLayout(context);
        dots.setPadding(Util.toDip(8), 0, Util.toDip(8), Util.toDip(6));
        addView(dots, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markDot(position);
            }
        });
    }

    /** The slider's size in pixels. */
    public void setAttr(Context context, Map<String, String> module_data, int width, int height) {
        // Only height is kept; zero or less leaves the height to the parent's spec in onMeasure.
        this.height = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A positive height is forced exactly: 400 measures the slider 400 pixels tall whatever
        // the parent allows.
        super.onMeasure(widthMeasureSpec, height > 0 ? MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY) : heightMeasureSpec);
    }

    /** Where the dots are: 0 at the right, anything else in the middle. */
    public void setPageIndicator(int style) {
        ((LayoutParams) dots.getLayoutParams()).gravity = Gravity.BOTTOM | (style == 0 ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL);
        dots.requestLayout();
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public void setTitles(List<String> titles) {
        this.titles = titles;
    }

    /** The pages are filled through setImages' callback, which holds the items itself. */
    public void setHeadItems(List headItems) {
    }

    public void setImages(int count, LoadImageCallback callback) {
        // Earlier pages are dropped; show must run again to put the new ones on the pager.
        items.clear();
        for (int i = 0; i < count; i++) {
            SliderImageViewItem item = new SliderImageViewItem(getContext());
            item.getSlider_suspend_view().setVisibility(showTitle ? VISIBLE : GONE);
            // Pages beyond the titles list keep an empty title.
            if (i < titles.size()) {
                item.getSuspend_title().setText(titles.get(i));
            }
            callback.loadImage(i, item);
            items.add(item);
        }
    }

    public void show(Context context) {
        pager.setAdapter(new ViewListPagerAdapter(items));
        dots.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Util.toDip(6), Util.toDip(6));
            params.leftMargin = Util.toDip(4);
            dots.addView(new View(context), params);
        }
        markDot(0);
        setPageStart(context);
    }

    private void markDot(int position) {
        for (int i = 0; i < dots.getChildCount(); i++) {
            // White for the current page, half-transparent white for the rest.
            dots.getChildAt(i).setBackgroundColor(i == position ? 0xffffffff : 0x88ffffff);
        }
    }

    /** Starts turning the pages. */
    public void setPageStart(Context context) {
        // Removing first keeps a repeated start from running two timers, which would turn pages
        // twice as often.
        removeCallbacks(turn);
        postDelayed(turn, INTERVAL);
    }

    public void setPageStop() {
        removeCallbacks(turn);
    }

    public void destoryView() {
        setPageStop();
        // After this the slider needs setImages and show again before it can be used.
        items.clear();
        pager.setAdapter(null);
    }
}
