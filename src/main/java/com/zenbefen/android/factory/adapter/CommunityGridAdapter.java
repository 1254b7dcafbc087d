/*
 * Builds each grid cell in code and reuses it: the cell is a vertical LinearLayout with the icon
 * at child 0 and the title at child 1. getView refills these children for each position. It also
 * sets a new click handler that compares the entry's module id with this module's sign. A match
 * notifies the handler; any other entry goes to Go2Util with the entry's outlink.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.CommunityBBSBean;
import com.zenbefen.android.factory.modcommunitystyle1.R;
import com.zenbefen.android.factory.util.CommunityStyle1Util;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;

import java.util.List;

/**
 * The community's entry grid: an icon over a title each. An entry of this module itself sends the
 * handler message 0; another opens its outlink, or else its board (forum detail, with its id).
 */
public class CommunityGridAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<CommunityBBSBean> list;
    private final String sign;
    private final Handler handler;

    public CommunityGridAdapter(Context context, List<CommunityBBSBean> list, String sign, Handler handler) {
        this.mContext = context;
        this.list = list;
        this.sign = sign;
        this.handler = handler;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Any convertView that comes back is a cell this method made, so the cast holds.
        LinearLayout cell = (LinearLayout) convertView;
        if (cell == null) {
            cell = new LinearLayout(mContext);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(0, Util.toDip(8), 0, Util.toDip(8));
            // Icon first, then title; the getChildAt indexes below depend on this order.
            cell.addView(new ImageView(mContext), Util.toDip(36), Util.toDip(36));
            TextView title = Util.getNewTextView(mContext);
            title.setTextSize(12);
            cell.addView(title);
        }
        final CommunityBBSBean bean = list.get(position);
        // The icon loads at the 36dp square the cell reserves, with the module's default drawable
        // as the fallback.
        CommunityStyle1Util.loadImage(mContext, bean.getPicUrl(), (ImageView) cell.getChildAt(0), Util.toDip(36), Util.toDip(36), R.drawable.community_module_list_default);
        ((TextView) cell.getChildAt(1)).setText(bean.getTitle());
        // The listener is replaced on every bind, so a reused cell acts for the entry it shows
        // now, not for the one it first held.
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // sign must not be null here; a null module id simply fails the match.
                if (sign.equals(bean.getModuleId())) {
                    handler.sendEmptyMessage(0);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", bean.getId());
                    // The outlink goes in alongside the forum detail path; when there is no
                    // outlink, the detail screen reads the entry's id from the bundle.
                    Go2Util.goTo(mContext, Go2Util.join(sign, "ModCommunityStyle1ForumDetail1", null), bean.getOutLink(), "", bundle);
                }
            }
        });
        return cell;
    }
}
