/*
 * Stacks a SwipeRefreshLayout holding a RecyclerView under a full-size failure TextView, and
 * routes three triggers into load: a swipe down, a tap on the failure text, and a scroll that
 * reaches the bottom. load raises the loading flag and hands this view to the
 * SmartRecyclerDataLoadListener. The loader must then call stopRefresh, showData or showFailure,
 * which clear the flag and the spinner. Until one of them runs, scrolling asks for no further
 * page.
 */
package com.zenbefen.android.factory.views.smartrefresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.R;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerDataLoadListener;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerListener;

/**
 * A list that refreshes when pulled down and, while loading more is on, asks for the next page
 * when scrolled to its end. A failure with an empty list shows a text in its place; tapping it refreshes.
 */
public class SmartRecyclerViewLayout extends FrameLayout implements SmartRecyclerListener {

    private final SwipeRefreshLayout refreshLayout;
    private final RecyclerView recyclerView;
    private final TextView failureView;
    private SmartRecyclerDataLoadListener loadListener;
    /**
     * False until setPullLoadEnable(true) is called, so load-more by scrolling is off by default.
     */
    private boolean pullLoadEnable;
    /**
     * Set by load and cleared by stopRefresh, showData and showFailure; it keeps repeated scroll
     * events at the bottom from requesting the same page many times.
     */
    private boolean loading;

    public SmartRecyclerViewLayout(Context context) {
        this(context, null);
    }

    public SmartRecyclerViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshLayout = new SwipeRefreshLayout(context);
        recyclerView = new RecyclerView(context);
        refreshLayout.addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(refreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        failureView = new TextView(context);
        failureView.setText(R.string.load_failure_retry);
        failureView.setGravity(Gravity.CENTER);
        failureView.setVisibility(GONE);
        // Added after refreshLayout, so it draws on top when visible.
        addView(failureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // SwipeRefreshLayout shows its own spinner for a swipe, so only the load is needed
                // here.
                load(true);
            }
        });
        failureView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startRefresh();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // dy > 0 is a downward scroll, and canScrollVertically(1) returning false means
                // the last row is in view.
                if (pullLoadEnable && !loading && dy > 0 && !view.canScrollVertically(1)) {
                    load(false);
                }
            }
        });
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(BaseSimpleSmartRecyclerAdapter<?, ?> adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void setPullRefreshEnable(boolean enable) {
        // Disables only the swipe gesture; startRefresh still works.
        refreshLayout.setEnabled(enable);
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
    }

    public void setSmartRecycleDataLoadListener(SmartRecyclerDataLoadListener listener) {
        loadListener = listener;
    }

    /** Shows the refresh spinner and asks for the first page. */
    public void startRefresh() {
        // After a failure, hiding this text alone does not bring the list back; showData is what
        // makes refreshLayout visible again.
        failureView.setVisibility(GONE);
        refreshLayout.setRefreshing(true);
        load(true);
    }

    protected void load(boolean isRefresh) {
        loading = true;
        if (loadListener != null) {
            loadListener.onLoadMore(this, isRefresh);
        }
    }

    public RecyclerView getRecyclerview() {
        return recyclerView;
    }

    /** Ends the load, keeping what is shown. */
    public void stopRefresh() {
        loading = false;
        refreshLayout.setRefreshing(false);
    }

    /** Ends the load and shows the list. */
    public void showData(boolean hasData) {
        loading = false;
        refreshLayout.setRefreshing(false);
        failureView.setVisibility(GONE);
        // Undoes the hiding done by showFailure.
        refreshLayout.setVisibility(VISIBLE);
    }

    /** Ends the load; with nothing in the adapter, shows the failure text in place of the list. */
    public void showFailure() {
        stopRefresh();
        // A failure while rows are already shown leaves them in place and only stops the spinner.
        if (recyclerView.getAdapter() == null || recyclerView.getAdapter().getItemCount() == 0) {
            refreshLayout.setVisibility(GONE);
            failureView.setVisibility(VISIBLE);
        }
    }
}
