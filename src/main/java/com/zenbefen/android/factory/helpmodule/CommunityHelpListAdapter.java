/*
 * Binds help posts to list rows, reusing each HelpItemView0 together with its
 * CommunityItemViewHolder so that a row's views are built once and only its data is bound again.
 * Every row gets the same module_data, which is set before its views are built.
 */
package com.zenbefen.android.factory.helpmodule;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.bean.CommunityDataBean;
import com.zenbefen.android.factory.helpmodule.items.HelpItemView0;
import com.zenbefen.android.factory.views.CommunityItemViewHolder;

import java.util.Map;

/** The help posts (CommunityDataBean), one HelpItemView0 row each; forum labels are tappable. */
public class CommunityHelpListAdapter extends DataListAdapter {

    private final Context mContext;
    private final Map<String, String> module_data;

    public CommunityHelpListAdapter(Context context, Map<String, String> module_data) {
        this.mContext = context;
        this.module_data = module_data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast assumes that every recycled view was made by this adapter.
        HelpItemView0 row = (HelpItemView0) convertView;
        if (row == null) {
            // On first use, the module data and image size are set before initView builds the
            // holder's views; the holder is then kept on the row's tag for later reuse.
            row = new HelpItemView0(mContext);
            row.setModuleData(module_data);
            row.setImageSize();
            CommunityItemViewHolder holder = new CommunityItemViewHolder();
            row.initView(holder, row, true);
            row.setTag(holder);
        }
        CommunityItemViewHolder holder = (CommunityItemViewHolder) row.getTag();
        CommunityDataBean bean = (CommunityDataBean) items.get(position);
        // Data and listener are set on every call, because a recycled row still shows the post of
        // its previous position; true is the same flag that was passed to initView.
        row.setData(holder, bean);
        row.setListener(holder, bean, true);
        return row;
    }
}
