package com.zenbefen.android.factory.views;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbefen.android.factory.R;
import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.util.Util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * A list page that its DataLoadListener fills: pulled down (or onRefresh) it asks for the first
 * page; while loading more is on, the footer or scrolling to the end asks for the next. Above the
 * rows: the time of the data shown, the slider header and the marquee header. A failure with no
 * rows shows a text in place of the list; tapping it refreshes.
 */
public class ListViewLayout extends FrameLayout implements DataListView {

    private final SwipeRefreshLayout refreshLayout;
    private final XListView listView;
    private final TextView statusView;
    private final FrameLayout sliderSlot;
    private final FrameLayout marqueeSlot;
    private final TextView footerView;
    private final TextView failureView;
    private final TextView emptyView;
    private DataListAdapter adapter;
    private DataLoadListener loadListener;
    private TabData tab;
    private long refreshTime;
    private boolean newMsg;
    private boolean pullLoadEnable;
    private boolean autoLoad;
    private boolean loading;

    /** The list's top and bottom padding in pixels; pullRefresh turns pulling to refresh on. */
    public ListViewLayout(Context context, AttributeSet attrs, int paddingTop, int paddingBottom, boolean pullRefresh, Map<String, String> module_data) {
        super(context, attrs);
        refreshLayout = new SwipeRefreshLayout(context);
        refreshLayout.setEnabled(pullRefresh);
        listView = new XListView(context);
        listView.setDivider(null);
        listView.setPadding(0, paddingTop, 0, paddingBottom);
        refreshLayout.addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(refreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LinearLayout headers = new LinearLayout(context);
        headers.setOrientation(LinearLayout.VERTICAL);
        statusView = text(context, 0);
        statusView.setTextSize(12);
        statusView.setVisibility(GONE);
        sliderSlot = new FrameLayout(context);
        marqueeSlot = new FrameLayout(context);
        headers.addView(statusView);
        headers.addView(sliderSlot);
        headers.addView(marqueeSlot);
        emptyView = text(context, 0);
        emptyView.setVisibility(GONE);
        headers.addView(emptyView);
        listView.addHeaderView(headers, null, false);
        footerView = text(context, R.string.mix_load_more);
        footerView.setVisibility(GONE);
        listView.addFooterView(footerView, null, false);
        failureView = text(context, R.string.load_failure_retry);
        failureView.setVisibility(GONE);
        addView(failureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                load(true);
            }
        });
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!loading) {
                    load(false);
                }
            }
        });
        failureView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                if (autoLoad && pullLoadEnable && !loading && first + visible >= total) {
                    load(false);
                }
            }
        });
    }

    private static TextView text(Context context, int resId) {
        TextView view = Util.getNewTextView(context);
        if (resId != 0) {
            view.setText(resId);
        }
        view.setGravity(Gravity.CENTER);
        view.setTextColor(0xff999999);
        view.setPadding(0, Util.toDip(10), 0, Util.toDip(10));
        return view;
    }

    /** The rows' list, whose loading more can be turned on and off as the layout's. */
    public class XListView extends ListView {
        XListView(Context context) {
            super(context);
        }

        public void setPullLoadEnable(boolean enable) {
            ListViewLayout.this.setPullLoadEnable(enable, autoLoad);
        }
    }

    public XListView getListView() {
        return listView;
    }

    /** Shown below the headers when loading ends with no rows. */
    public void setEmptyText(String text) {
        emptyView.setText(text);
    }

    public void setTab(TabData tab) {
        this.tab = tab;
    }

    @Override
    public TabData getTab() {
        return tab;
    }

    /** The pages here have no sub-columns. */
    @Override
    public TagBean getSubTag() {
        return null;
    }

    public void setListLoadCall(DataLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public void setAdapter(DataListAdapter adapter) {
        this.adapter = adapter;
        adapter.setListView(this);
        listView.setAdapter(adapter);
    }

    @Override
    public DataListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public View getHeaderView() {
        return sliderSlot.getChildAt(0);
    }

    @Override
    public void setHeaderView(View view) {
        sliderSlot.removeAllViews();
        sliderSlot.addView(view);
    }

    @Override
    public View getMarqueeView() {
        return marqueeSlot.getChildAt(0);
    }

    @Override
    public void setMarQHeaderView(View view, boolean show) {
        marqueeSlot.removeAllViews();
        marqueeSlot.addView(view);
        marqueeSlot.setVisibility(show ? VISIBLE : GONE);
    }

    /** This list has no card header. */
    @Override
    public View getCardView() {
        return null;
    }

    /** There is no card header (see getCardView) to remove. */
    public void removeCardHeaderView() {
    }

    /** Shows the refresh spinner and asks for the first page. */
    public void onRefresh() {
        failureView.setVisibility(GONE);
        refreshLayout.setVisibility(VISIBLE);
        refreshLayout.setRefreshing(true);
        load(true);
    }

    private void load(boolean isRefresh) {
        loading = true;
        showFooter();
        loadListener.onLoadMore(this, isRefresh);
    }

    /** The spinner, offset pixels from the top. */
    @Override
    public void showRefreshProgress(int offset) {
        refreshLayout.setProgressViewEndTarget(false, offset);
        refreshLayout.setRefreshing(true);
    }

    /** The time of the data shown, in ms as text. */
    @Override
    public void setRefreshTime(String millis) {
        try {
            refreshTime = Long.parseLong(millis);
            showStatus();
        } catch (NumberFormatException e) {
            // No time is known.
        }
    }

    @Override
    public void updateRefreshTime() {
        refreshTime = System.currentTimeMillis();
        showStatus();
    }

    @Override
    public void setNewMsg(boolean hasNew) {
        newMsg = hasNew;
        showStatus();
    }

    private void showStatus() {
        String time = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(refreshTime));
        statusView.setText(getResources().getString(R.string.mix_refresh_time, time) + (newMsg ? "  " + getResources().getString(R.string.mix_new_msg) : ""));
        statusView.setVisibility(refreshTime > 0 ? VISIBLE : GONE);
    }

    /** Shows the rows; done ends the loading (else the rows shown are kept ones, and loading goes on). */
    @Override
    public void showData(boolean done) {
        if (done) {
            loading = false;
            refreshLayout.setRefreshing(false);
        }
        failureView.setVisibility(GONE);
        refreshLayout.setVisibility(VISIBLE);
        emptyView.setVisibility(done && adapter.isEmpty() && emptyView.length() > 0 ? VISIBLE : GONE);
        showFooter();
    }

    @Override
    public void showFailure() {
        loading = false;
        refreshLayout.setRefreshing(false);
        if (adapter.isEmpty()) {
            refreshLayout.setVisibility(GONE);
            failureView.setVisibility(VISIBLE);
        }
        showFooter();
    }

    /** Whether there are more pages to load; autoLoad loads the next when the list is scrolled to its end. */
    @Override
    public void setPullLoadEnable(boolean enable, boolean autoLoad) {
        pullLoadEnable = enable;
        this.autoLoad = autoLoad;
        showFooter();
    }

    private void showFooter() {
        footerView.setVisibility(pullLoadEnable ? VISIBLE : GONE);
        footerView.setText(loading ? R.string.loading : R.string.mix_load_more);
    }
}
