package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.views.ViewListPagerAdapter;
import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.interfaces.ContentView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.CustomViewPager;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.factory.views.comp.CompColumnBarBase;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewBase;
import com.zenbefen.android.factory.views.tab.ColumnSortUtil;
import com.zenbefen.android.factory.views.tab.TabSortBaseView;

import net.tsz.afinal.db.FinalDb;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The mixed list's tabs: the column bar over a pager with a list page (MixListStyle5Adapter) for
 * each tab. A page loads through the DataLoadListener when it is first shown. The column bar's
 * sort button (attrs/CompColumnBar/openColumnSort 1) opens the column sort over the content.
 */
public class MixListStyle5DataList implements ContentView {

    private final Context mContext;
    private final String shouldShowSlideTitle;
    private final Map<String, String> module_data;
    private final String sign;
    private final LinearLayout root;
    private final CompColumnBarBase columnBar;
    private final CustomViewPager pager;
    private boolean openColumn;
    private FinalDb fdb;
    private DataLoadListener loadListener;
    private TabSortBaseView.ITabSort tabListener;
    private ViewGroup layer;
    private TabSortBaseView sortView;
    private ArrayList<TagBean> netList;
    private ArrayList<TabData> tabs = new ArrayList<>();
    private List<ListViewLayout> pages = new ArrayList<>();

    /** openColumn: the tabs are columns, with the column bar showing them. */
    public MixListStyle5DataList(Context context, boolean openColumn, String shouldShowSlideTitle, Map<String, String> module_data, HogeActionBar actionBar) {
        mContext = context;
        this.openColumn = openColumn;
        this.shouldShowSlideTitle = shouldShowSlideTitle;
        this.module_data = module_data;
        sign = module_data.get("sign");
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        columnBar = new CompColumnBarBase(context, module_data);
        root.addView(columnBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Util.toDip(40)));
        pager = new CustomViewPager(context);
        root.addView(pager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                columnBar.select(position);
                if (pages.get(position).getAdapter().isEmpty()) {
                    pages.get(position).onRefresh();
                }
            }
        });
        if (ConfigureUtils.getMultiNum(module_data, "attrs/CompColumnBar/openColumnSort", 0) == 1) {
            columnBar.setSortListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openSort();
                }
            });
        }
    }

    /** The store that the pages keep their read marks and history in; the mapping is not used. */
    public void setMapping(Map<String, String> mapping, FinalDb fdb) {
        this.fdb = fdb;
    }

    public void setDataLoadListener(DataLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    /** Told the columns and the current tab after a sort. */
    public void setTabListener(TabSortBaseView.ITabSort tabListener) {
        this.tabListener = tabListener;
    }

    @Override
    public View getView() {
        return root;
    }

    /** The layer over the content that the column sort opens in. */
    public void setContentView(ViewGroup layer) {
        this.layer = layer;
    }

    public CustomViewPager getViewPager() {
        return pager;
    }

    public CompColumnBarBase getCompColumnBarBase() {
        return columnBar;
    }

    /** False (and the sort closes) while the column sort is open. */
    public boolean isNonLeftView() {
        if (sortView != null && sortView.getParent() != null) {
            layer.removeView(sortView);
            return false;
        }
        return true;
    }

    /** The columns as the API gave them, which the sort orders. */
    public void setNetList(ArrayList<TagBean> netList) {
        this.netList = netList;
    }

    public void setOpenColumn(boolean openColumn) {
        this.openColumn = openColumn;
    }

    public void enableTabBar(boolean enable) {
        columnBar.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    public void setTabs(ArrayList<TabData> tabs) {
        this.tabs = tabs;
    }

    public void show(boolean refresh) {
        show(refresh, false);
    }

    /** Makes a page for each tab (keepPages: tabs that had a page keep it, with its rows); refresh loads the first. */
    public void show(boolean refresh, boolean keepPages) {
        List<ListViewLayout> old = keepPages ? pages : new ArrayList<ListViewLayout>();
        pages = new ArrayList<>();
        for (TabData tab : tabs) {
            ListViewLayout page = null;
            for (ListViewLayout oldPage : old) {
                if (oldPage.getTab().getTitle().equals(tab.getTitle())) {
                    page = oldPage;
                }
            }
            pages.add(page != null ? page : newPage(tab));
        }
        pager.setAdapter(new ViewListPagerAdapter(pages));
        columnBar.setTabs(tabs, pager);
        enableTabBar(openColumn);
        if (refresh && !pages.isEmpty()) {
            pages.get(0).onRefresh();
        }
    }

    private ListViewLayout newPage(TabData tab) {
        ListViewLayout page = new ListViewLayout(mContext, null, 0, 0, true, module_data);
        page.setTab(tab);
        page.setListLoadCall(loadListener);
        MixListStyle5Adapter adapter = new MixListStyle5Adapter(mContext, null, fdb);
        adapter.setShouldShowSlideTitle(shouldShowSlideTitle);
        adapter.setModuleData(sign, module_data);
        page.setAdapter(adapter);
        return page;
    }

    private void openSort() {
        ColumnSortUtil sortUtil = new ColumnSortUtil(fdb, sign);
        ArrayList<TagBean> list = new ArrayList<>(sortUtil.getComparedList2(new ArrayList<>(netList), 1, null, null));
        String currentId = ((TagBean) tabs.get(pager.getCurrentItem()).getTag()).getId();
        sortView = new TabSortBaseView(mContext, list, currentId, sortUtil, tabListener);
        layer.addView(sortView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Stops the pages' sliders. */
    public void destory() {
        for (ListViewLayout page : pages) {
            if (page.getHeaderView() instanceof SliderImageViewBase) {
                ((SliderImageViewBase) page.getHeaderView()).destoryView();
            }
        }
    }
}
