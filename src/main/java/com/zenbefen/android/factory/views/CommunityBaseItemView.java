package com.zenbefen.android.factory.views;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.CommunityDataBean;
import com.zenbefen.android.factory.modcommunitystyle1.R;
import com.zenbefen.android.factory.util.HotLineUtil;

import java.util.Map;

/**
 * A community post row: the subclass inflates its layout, sets its sizes (setImageSize), then
 * binds a post (setData) and its taps (setListener) into the views that initView found.
 */
public abstract class CommunityBaseItemView extends LinearLayout {

    protected Context mContext;
    protected String sign;
    protected Map<String, String> module_data;
    protected int avatar_w, indexpic_w, indexpic_h;

    public CommunityBaseItemView(Context context) {
        super(context);
        mContext = context;
        setOrientation(VERTICAL);
    }

    /** The module's data; its sign is the module's. */
    public void setModuleData(Map<String, String> module_data) {
        this.module_data = module_data;
        sign = module_data.get("sign");
    }

    public abstract void setImageSize();

    public abstract void setData(CommunityItemViewHolder holder, CommunityDataBean bean);

    public abstract void setListener(CommunityItemViewHolder holder, CommunityDataBean bean, boolean forumClick);

    /** Finds the row's views; the forum label shows only with showForum; the avatar is avatar_w square. */
    public void initView(CommunityItemViewHolder holder, View convertView, boolean showForum) {
        holder.view_item_username = (TextView) convertView.findViewById(R.id.view_item_username);
        holder.view_item_time = (TextView) convertView.findViewById(R.id.view_item_time);
        holder.view_item_status = (TextView) convertView.findViewById(R.id.view_item_status);
        holder.view_item_content = (TextView) convertView.findViewById(R.id.view_item_content);
        holder.view_item_head_img = (ImageView) convertView.findViewById(R.id.view_item_head_img);
        holder.view_item_praise_tv = (TextView) convertView.findViewById(R.id.view_item_praise_tv);
        holder.view_item_comment_tv = (TextView) convertView.findViewById(R.id.view_item_comment_tv);
        holder.view_item_counts_rl = convertView.findViewById(R.id.view_item_counts_rl);
        holder.view_item_status.setVisibility(showForum ? VISIBLE : GONE);
        holder.view_item_head_img.getLayoutParams().width = avatar_w;
        holder.view_item_head_img.getLayoutParams().height = avatar_w;
    }

    protected String getFormatTime(String time) {
        return HotLineUtil.getFormmateTime(time);
    }
}
