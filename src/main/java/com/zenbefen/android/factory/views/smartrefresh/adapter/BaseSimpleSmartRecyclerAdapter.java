/*
 * Holds the rows in the items list and bridges RecyclerView's two-argument create and bind calls
 * to three-argument versions with isItem true, so subclasses implement those. appendData and
 * clearData change the list and redraw everything.
 */
package com.zenbefen.android.factory.views.smartrefresh.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * An adapter over a list of items, kept in the field items.
 */
public abstract class BaseSimpleSmartRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected Context mContext;
    protected List<T> items = new ArrayList<>();

    public BaseSimpleSmartRecyclerAdapter(Context context) {
        this.mContext = context;
    }

    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem);

    /**
     * Does nothing by default; unless a subclass overrides it, rows are created but never bound.
     */
    public void onBindViewHolder(VH holder, int position, boolean isItem) {
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateViewHolder(parent, viewType, true);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        onBindViewHolder(holder, position, true);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Same count as getItemCount here.
     */
    public int getAdapterItemCount() {
        return items.size();
    }

    public void clearData() {
        items.clear();
        notifyDataSetChanged();
    }

    /** Adds the items at the end; null adds nothing. */
    public void appendData(List<T> data) {
        if (data != null) {
            // Copies the given elements' references in; the passed list itself is not kept.
            // notifyDataSetChanged rebinds all rows, not just the new ones.
            items.addAll(data);
            notifyDataSetChanged();
        }
    }
}
