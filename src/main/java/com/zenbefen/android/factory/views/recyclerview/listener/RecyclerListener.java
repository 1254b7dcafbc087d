package com.zenbefen.android.factory.views.recyclerview.listener;

import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;

/** The list that asks for data; handed to its RecyclerDataLoadListener. */
public interface RecyclerListener {

    BaseSimpleRecycleAdapter getAdapter();

    void showData(boolean hasData);

    void setPullLoadEnable(boolean enable);

    void stopRefresh();

    void showFailure();
}
