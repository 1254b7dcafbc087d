/*
 * Builds a tab-paged list screen with one refreshable list page per tag, each with its own adapter
 * and one shared data-load listener. Callers set the tags, the listener and the start index, then
 * call show, which builds the pages, decides whether the column bar is shown and selects the start
 * page. Each page selection checks the load map, which callers keep up to date, to decide whether
 * that page refreshes.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.view.View;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.adapter.ModContributeStyle11Adapter;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.tab.SimplePagerViewOfTabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//投稿raview模式 pagerview
public class ContributeListDataPagerView extends SimplePagerViewOfTabLayout {

    private int index;// 首页 viewpager定位数据
    /**
     * Passed unchanged to each page's adapter.
     */
    private String sign;


    private int openColumn;// 是否有属性
    private RecyclerDataLoadListener dataLoadListener;

    public ContributeListDataPagerView(Context mContext, Map<String, String> module_data, HogeActionBar actionBar, String sign) {
        super(mContext, module_data, actionBar);
        this.sign = sign;

        loadMap = new HashMap<>();
        openColumn = ConfigureUtils.getMultiNum(module_data, "attrs/CompColumnBar/openColumn", 0);

        setModuleData(module_data);
    }

    /**
     * The tags and the listener are read only here, so set them first; with no tags nothing is
     * built.
     */
    public void show() {
        if (tagBeanList == null) {
            tagBeanList = new ArrayList<>();
        }

        // A single tag hides the column bar whatever the config says.
        if (tagBeanList.size() == 1) {
            openColumn = 0;
        }
        List<View> newViews = new ArrayList<>();
        if (tagBeanList.size() == 0) {
            return;
        }

        for (int i = 0; i < tagBeanList.size(); i++) {
            RecyclerViewLayout mRecyclerViewLayout = new RecyclerViewLayout(mContext);
            mRecyclerViewLayout.setPullLoadEnable(false);
            mRecyclerViewLayout.setListLoadCall(dataLoadListener);
            mRecyclerViewLayout.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#ffffff"));
            ModContributeStyle11Adapter adapter = new ModContributeStyle11Adapter(mContext, sign);
            mRecyclerViewLayout.setAdapter(adapter);
            newViews.add(mRecyclerViewLayout);
        }
        setViewPagerAdapter(newViews, tagBeanList, true);

        if (openColumn == 1) {//openColumn 1 显示tab
            enableTabBar(true);
        } else {
            enableTabBar(false);
        }

        setCurrentIndex(index);
        // Page 0 gets an explicit onPageSelected call so it runs the same refresh check as a
        // selected page.
        if (index == 0) {
            onPageSelected(index);
        }
    }

    public void setListLoadCall(RecyclerDataLoadListener listLoadCall) {
        this.dataLoadListener = listLoadCall;
    }

    public void setTabList(ArrayList<TagBean> mTagList) {
        this.tagBeanList = mTagList;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Filled by callers through getLoadMap: position to whether that page has loaded.
     */
    private Map<Integer, Boolean> loadMap;

    /**
     * Refreshes the page unless the load map marks it loaded: with only entry 0 true (size 1),
     * page 0 skips the refresh, while page 1 refreshes since size 1 is not above 1.
     */
    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        index = position;

        if (loadMap == null || loadMap.size() <= index || !Boolean.TRUE.equals(loadMap.get(index))) {
            ((RecyclerViewLayout) views.get(position)).startRefresh();
        }
    }

    public Map<Integer, Boolean> getLoadMap() {
        return loadMap;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Valid only after show has built the pages and while index is within the tag list.
     */
    public TagBean getCurrbean() {
        return tagBeanList.get(index);
    }

    public RecyclerViewLayout getView() {
        return (RecyclerViewLayout) views.get(index);
    }

    /**
     * When shown, the pager is padded down by the bar's height so pages start below it; when
     * hidden, the padding is removed.
     */
    @Override
    public void enableTabBar(boolean enable) {
        if (enable) {
            Util.setVisibility(mCompColumnBarBase, View.VISIBLE);
            mViewPager.setPadding(0, mCompColumnBarBase.getColumnBarHeight(), 0, 0);
        } else {
            Util.setVisibility(mCompColumnBarBase, View.GONE);
            mViewPager.setPadding(0, 0, 0, 0);
        }
    }
}
