package com.zenbefen.android.factory.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/** The views of a community post row that CommunityBaseItemView.initView finds (null when the row has none). */
public class CommunityItemViewHolder {
    public TextView view_item_username;
    public TextView view_item_time;
    public TextView view_item_status;
    public TextView view_item_content;
    public ImageView view_item_head_img;
    public TextView view_item_praise_tv;
    public TextView view_item_comment_tv;
    public View view_item_counts_rl;
    public View view_item_layout;
}
