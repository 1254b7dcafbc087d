package com.zenbefen.android.factory.views.recyclerview.listener;

public interface RecyclerDataLoadListener {
    /** Load the first page (isRefresh) or the next one into the list. */
    void onLoadMore(RecyclerListener listener, boolean isRefresh);
}
