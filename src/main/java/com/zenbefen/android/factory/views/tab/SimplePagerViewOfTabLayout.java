/*
 * Layers a full-size ViewPager and, over its upper edge, a CompColumnBarBase sized by
 * getColumnBarHeight. setViewPagerAdapter supplies pages and tags that pair up by index: the pager
 * shows page i, tag i's name becomes bar tab i, and the bar is also handed the pager. Page changes
 * flow back to the bar through onPageSelected.
 */
package com.zenbefen.android.factory.views.tab;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zenbefen.android.factory.views.ViewListPagerAdapter;
import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.views.comp.CompColumnBarBase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** A pager with a page view for each column, under the column bar (CompColumnBarBase) that shows their names. */
public class SimplePagerViewOfTabLayout extends FrameLayout implements ViewPager.OnPageChangeListener {

    protected Context mContext;
    protected Map<String, String> module_data;
    protected ArrayList<TagBean> tagBeanList;
    protected List<View> views = new ArrayList<>();
    protected ViewPager mViewPager;
    protected CompColumnBarBase mCompColumnBarBase;

    public SimplePagerViewOfTabLayout(Context context, Map<String, String> module_data, HogeActionBar actionBar) {
        super(context);
        mContext = context;
        this.module_data = module_data;
        mViewPager = new ViewPager(context);
        mViewPager.addOnPageChangeListener(this);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mCompColumnBarBase = new CompColumnBarBase(context, module_data);
        // Both children are MATCH_PARENT wide with no margins, so the bar overlaps the top of each
        // page rather than pushing it down.
        addView(mCompColumnBarBase, new LayoutParams(LayoutParams.MATCH_PARENT, mCompColumnBarBase.getColumnBarHeight()));
    }

    public void setModuleData(Map<String, String> module_data) {
        // Only replaces the field; the bar keeps the map it was built with.
        this.module_data = module_data;
    }

    /** The pages, one for each column (the last argument is not used here). */
    public void setViewPagerAdapter(List<View> pages, ArrayList<TagBean> tags, boolean unused) {
        views = pages;
        tagBeanList = tags;
        // A new adapter is set on every call, so pages passed earlier are dropped.
        mViewPager.setAdapter(new ViewListPagerAdapter(views));
        List<TabData> tabs = new ArrayList<>();
        for (TagBean tag : tags) {
            tabs.add(new TabData(tag.getName(), tag));
        }
        mCompColumnBarBase.setTabs(tabs, mViewPager);
    }

    public void setCurrentIndex(int index) {
        // ViewPager calls onPageSelected when the index changes, which moves the bar's selection
        // too.
        mViewPager.setCurrentItem(index);
    }

    /** Shows or hides the column bar. */
    public void enableTabBar(boolean enable) {
        mCompColumnBarBase.setVisibility(enable ? VISIBLE : GONE);
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the bar's highlighted tab on the same index as the page swiped to.
        mCompColumnBarBase.select(position);
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
