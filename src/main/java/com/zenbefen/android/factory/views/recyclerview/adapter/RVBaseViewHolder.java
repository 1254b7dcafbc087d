/*
 * Caches the views of one row by id so repeated binds skip findViewById, and loads images into
 * them through ImageLoaderUtil.
 */
package com.zenbefen.android.factory.views.recyclerview.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;

/**
 * A view holder that finds its row's views by id, once each.
 */
public class RVBaseViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public RVBaseViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T retrieveView(int id) {
        // An id missing from the row caches null, which reads as a miss, so that id is searched
        // for again on each call.
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        // Unchecked: a wrong T fails with ClassCastException at the caller's assignment.
        return (T) view;
    }

    public void setImageView(int id, String url, int width, int height) {
        ImageLoaderUtil.loadingImg(itemView.getContext(), url, (ImageView) retrieveView(id), width, height);
    }
}
