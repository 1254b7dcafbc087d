package com.zenbefen.android.factory.interfaces;

/** Loads a list's data: a refresh (the first page) or the next page. */
public interface DataLoadListener {
    void onLoadMore(DataListView listView, boolean isRefresh);
}
