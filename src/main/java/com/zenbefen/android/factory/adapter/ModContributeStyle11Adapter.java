/*
 * Sorts each contribution into one of two holder layouts by its picture count, then binds it.
 * getItemViewType picks ROW or GRID for a position, onCreateViewHolder builds the matching holder,
 * prepares its views and hands it the sign, and onBindViewHolder gives it the item, its position
 * and its listeners.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.ContributeBean;
import com.zenbefen.android.factory.views.Contribute11BaseUI;
import com.zenbefen.android.factory.views.Contribute11UI2;
import com.zenbefen.android.factory.views.Contribute11UI3;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;

/** Contributions with one to three pictures in a row of pictures (UI2), the others in a picture grid (UI3). */
public class ModContributeStyle11Adapter extends BaseSimpleRecycleAdapter<ContributeBean, Contribute11BaseUI> {

    private static final int ROW = 2, GRID = 3;
    private final String sign;

    public ModContributeStyle11Adapter(Context context, String sign) {
        super(context);
        this.sign = sign;
    }

    @Override
    public int getItemViewType(int position) {
        // picsList is never null in ContributeBean, so an item with no pictures has size 0 here.
        int pics = items.get(position).getPicsList().size();
        // Zero pictures fall to GRID as well. For example, 0 gives 3, 1 to 3 give 2, and 4 gives
        // 3.
        return pics >= 1 && pics <= 3 ? ROW : GRID;
    }

    @Override
    public Contribute11BaseUI onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // Any viewType other than ROW gets the grid holder.
        Contribute11BaseUI holder = viewType == ROW ? new Contribute11UI2(mContext, parent) : new Contribute11UI3(mContext, parent);
        holder.assignView();
        holder.setSign(sign);
        return holder;
    }

    @Override
    public void onBindViewHolder(Contribute11BaseUI holder, int position, boolean isItem) {
        // Holders are reused, so the data and the listener are set again on every bind.
        holder.setData(items.get(position), position);
        holder.setListener(items.get(position));
    }
}
