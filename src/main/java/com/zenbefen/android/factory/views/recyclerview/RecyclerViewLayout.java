/*
 * Adds to SmartRecyclerViewLayout a vertical linear layout and a second load callback, a
 * RecyclerDataLoadListener that receives this view as a RecyclerListener. The public showData,
 * stopRefresh, showFailure and setPullLoadEnable inherited from the parent satisfy that interface,
 * so the loader reports back through them.
 */
package com.zenbefen.android.factory.views.recyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;

import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;

/** A vertical SmartRecyclerViewLayout that asks a RecyclerDataLoadListener for its pages. */
public class RecyclerViewLayout extends SmartRecyclerViewLayout implements RecyclerListener {

    private RecyclerDataLoadListener listLoadCall;

    public RecyclerViewLayout(Context context) {
        this(context, null);
    }

    public RecyclerViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }

    public void setListLoadCall(RecyclerDataLoadListener listLoadCall) {
        this.listLoadCall = listLoadCall;
    }

    @Override
    protected void load(boolean isRefresh) {
        // The parent sets the loading flag and notifies its own SmartRecyclerDataLoadListener
        // first, so when both listeners are set, each load reaches both.
        super.load(isRefresh);
        if (listLoadCall != null) {
            listLoadCall.onLoadMore(this, isRefresh);
        }
    }

    @Override
    public BaseSimpleRecycleAdapter getAdapter() {
        return (BaseSimpleRecycleAdapter) getRecyclerview().getAdapter();
    }
}
