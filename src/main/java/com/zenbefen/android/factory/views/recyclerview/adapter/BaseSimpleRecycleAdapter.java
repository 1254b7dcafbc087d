/*
 * Narrows BaseSimpleSmartRecyclerAdapter to the type that RecyclerViewLayout.getAdapter casts to;
 * the items and all the data methods come from the parent.
 */
package com.zenbefen.android.factory.views.recyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;

/** The adapter of a RecyclerViewLayout. */
public abstract class BaseSimpleRecycleAdapter<T, VH extends RecyclerView.ViewHolder> extends BaseSimpleSmartRecyclerAdapter<T, VH> {

    public BaseSimpleRecycleAdapter(Context context) {
        super(context);
    }
}
