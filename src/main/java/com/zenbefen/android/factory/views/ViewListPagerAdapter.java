/*
 * Hands each view in the list to the ViewPager as its own page object. instantiateItem attaches
 * the view and returns it as the key, isViewFromObject matches by identity, and destroyItem
 * detaches it.
 */
package com.zenbefen.android.factory.views;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/** A pager over a list of views, one page each. */
public class ViewListPagerAdapter extends PagerAdapter {

    /**
     * Held as given; a view must have no parent when instantiateItem adds it.
     */
    private final List<? extends View> views;

    public ViewListPagerAdapter(List<? extends View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
