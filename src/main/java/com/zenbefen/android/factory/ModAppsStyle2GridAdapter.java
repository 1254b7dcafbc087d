/*
 * Adapter for one section's grid: it shows each module as a square icon with its name and opens
 * the module when tapped. The creator supplies the module list, the icon side length and whether
 * the second icon set is used; getItemCount treats a null list as empty.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.ModuleBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modappsstyle2.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.util.ResourceUtils;

import java.util.List;

public class ModAppsStyle2GridAdapter extends RecyclerView.Adapter<ModAppsStyle2GridAdapter.ViewHolder> {

    private List<ModuleBean> list;
    private Context mContext;
    private boolean hasModuleCustomization;
    private int imgWidth;

    public ModAppsStyle2GridAdapter(Context mContext, List<ModuleBean> list, int imgWidth, boolean hasModuleCustomization) {
        this.mContext = mContext;
        this.list = list;
        this.hasModuleCustomization = hasModuleCustomization;
        this.imgWidth = imgWidth;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Passing the parent with attach false lets the item's layout params come from the
        // RecyclerView while leaving the attaching to it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.app2_life_sub_list_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final ModuleBean bean = list.get(position);
        // The cast requires item_img's parent in app2_life_sub_list_item to be a LinearLayout;
        // width and height both take imgWidth, so icons are square and loaded at that size.
        LinearLayout.LayoutParams imgpar = (LinearLayout.LayoutParams) holder.item_img.getLayoutParams();
        imgpar.width = imgWidth;
        imgpar.height = imgWidth;
        holder.item_img.setLayoutParams(imgpar);
        // hasModuleCustomization chooses getIcon2 over getIcon for every item.
        ImageLoaderUtil.loadingImg(mContext, hasModuleCustomization ? bean.getIcon2() : bean.getIcon(), holder.item_img, imgpar.width, imgpar.width);
        holder.item_name.setText(bean.getName());

        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {

            @Override
            public void onClickEffective(View v) {
                // The bundle carries the module_no_open text as no_module_tip, and the target
                // combines the module id with its outlink.
                Bundle bundle = new Bundle();
                bundle.putString("no_module_tip", ResourceUtils.getString(R.string.module_no_open));
                Go2Util.goTo(mContext, Go2Util.join(bean.getModule_id(), "", null), bean.getOutlink(), "", bundle);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        View rootView;

        ImageView item_img;
        TextView item_name;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            item_img = rootView.findViewById(R.id.item_img);
            item_name = rootView.findViewById(R.id.item_name);
        }
    }
}
