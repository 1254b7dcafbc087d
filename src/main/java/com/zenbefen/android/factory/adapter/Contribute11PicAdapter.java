/*
 * Shows a grid of image URLs in a RecyclerView and reports taps on them by position to an
 * OnItemClickListener. appendData sets a square tile size from the number of URLs it receives,
 * using two columns for four URLs and three otherwise. onBindViewHolder then applies that size to
 * each tile's image before loading it.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenbefen.android.factory.interfaces.OnItemClickListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modcontributestyle11.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;

import java.util.ArrayList;

public class Contribute11PicAdapter extends RecyclerView.Adapter<RVBaseViewHolder> {

    /**
     * items starts as an empty list and is only ever added to or cleared, so it is never null.
     */
    private ArrayList<String> items = new ArrayList<>();
    private Context mContext;
    private int picW;//图片宽
    private int picH;//图片高
    private OnItemClickListener onItemClickListener;

    public Contribute11PicAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * A null batch is ignored, and the tile size is worked out from this batch's size, not from
     * the total held.
     */
    public void appendData(ArrayList<String> items) {
        if (items != null) {
            if (items.size() == 4) {
                // For example, with WIDTH 1080 and toDip(25) returning 75, the side is (1080 - 75)
                // / 2 = 502.
                picW = (Variable.WIDTH - Util.toDip(25)) / 2;
                picH = (Variable.WIDTH - Util.toDip(25)) / 2;
            } else {
                // With WIDTH 1080 and toDip(30) returning 90, the side is (1080 - 90) / 3 = 330.
                picW = (Variable.WIDTH - Util.toDip(30)) / 3;
                picH = (Variable.WIDTH - Util.toDip(30)) / 3;
            }
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    public void clearData() {
        this.items.clear();
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.contribute11_pic_item, null);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, final int position) {
        // Positions past the end of items leave the holder unbound.
        if (items != null && items.size() > position) {
            ImageView iv = holder.retrieveView(R.id.contribute11_pic);
            iv.getLayoutParams().width = picW;
            iv.getLayoutParams().height = picH;
            holder.setImageView(R.id.contribute11_pic, items.get(position), picH, picH);
            holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    if (onItemClickListener != null) {
                        // The position is the one captured at bind time and is passed on as the
                        // tapped index.
                        onItemClickListener.setOnItemClickListener(position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
