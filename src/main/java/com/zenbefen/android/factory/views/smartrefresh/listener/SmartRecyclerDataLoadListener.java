package com.zenbefen.android.factory.views.smartrefresh.listener;

public interface SmartRecyclerDataLoadListener {
    /** Load the first page (isRefresh) or the next one. */
    void onLoadMore(SmartRecyclerListener listener, boolean isRefresh);
}
