/*
 * Adapts a list of CommunityBBSBean items into rows that are either a plain section title or a
 * forum card. A card shows an image, name, follower and post counts and an optional brief. Rows
 * are inflated once and then reused through a ViewHolder kept in the view's tag. Tapping a card
 * either opens the bean's external link or opens a forum-detail page built from sign, passing the
 * bean's id.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.CommunityBBSBean;
import com.zenbefen.android.factory.modcommunitystyle1.R;
import com.zenbefen.android.factory.util.CommunityStyle1Util;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;

import java.util.ArrayList;
import java.util.Map;

public class CommunityBBSListAdapter extends DataListAdapter {

    private Context mContext;
    /**
     * sign is used only when joining the forum-detail route in the click handler, so it decides
     * which module that click opens.
     */
    private String sign;
    /**
     * module_data is only read by ConfigureUtils.getMultiColor for row backgrounds, with "#eeeeee"
     * and "#ffffff" as fallbacks.
     */
    private Map<String, String> module_data;
    /**
     * The constructor always overwrites this default with its showTip argument.
     */
    private boolean showTip = true;

    public CommunityBBSListAdapter(Context mContext, String sign, Map<String, String> module_data, boolean showTip) {
        this.mContext = mContext;
        this.sign = sign;
        this.module_data = module_data;
        this.showTip = showTip;
    }

    @Override
    public int getCount() {
        // A null items list yields a count of 0, so the list draws no rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public void appendData(ArrayList data) {
        // items is used directly here, without a null check, and notifyDataSetChanged makes the
        // list rebind its visible rows.
        items.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public void clearData() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so the same id belongs to a different bean once items
        // shift.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Every element of items must be a CommunityBBSBean, or this cast throws.
        final CommunityBBSBean bean = (CommunityBBSBean) items.get(position);
        ViewHolder holder = null;
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.community_bbs_content_item, null);
            holder.mainRL = (RelativeLayout) convertView.findViewById(R.id.bbs_item_main);
            holder.topRIV = (ImageView) convertView.findViewById(R.id.bbs_item_top_img);
            holder.nameTV = (TextView) convertView.findViewById(R.id.bbs_item_name);
            holder.attentionTV = (TextView) convertView.findViewById(R.id.bbs_item_content_attentionNum);
            holder.commentTV = (TextView) convertView.findViewById(R.id.bbs_item_content_comment);
            holder.newTipTV = (TextView) convertView.findViewById(R.id.bbs_content_item_tip);
            holder.titleTV = (TextView) convertView.findViewById(R.id.bbs_title_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (TextUtils.equals("1", bean.getTag())) {//tag为1 title标题显示
            holder.titleTV.setText(bean.getTitle());
            Util.setVisibility(holder.titleTV, View.VISIBLE);
            // Hiding mainRL also hides any click listener left on it from a card row this view was
            // recycled from.
            Util.setVisibility(holder.mainRL, View.GONE);
            convertView.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#eeeeee"));
        } else {
            Util.setVisibility(holder.mainRL, View.VISIBLE);
            Util.setVisibility(holder.titleTV, View.GONE);

            holder.nameTV.setText(bean.getTitle());
            holder.attentionTV.setText(bean.getCares_num());
            holder.commentTV.setText(bean.getAll_post_num());
            // When showTip is false the brief view is removed entirely; otherwise it is shown with
            // the bean's brief text.
            if (!showTip) {
                Util.setVisibility(holder.newTipTV, View.GONE);
            } else {
                Util.setVisibility(holder.newTipTV, View.VISIBLE);
                holder.newTipTV.setText(bean.getBrief());
            }
            RelativeLayout.LayoutParams img_params = (RelativeLayout.LayoutParams) holder.topRIV.getLayoutParams();
            // The image is a square 11% of the screen width; for example, 1080 * 0.11 = 118.8,
            // which is truncated to 118.
            img_params.width = (int) (Variable.WIDTH * 0.11);
            img_params.height = (int) (Variable.WIDTH * 0.11);
            holder.topRIV.setLayoutParams(img_params);
            // The loader gets the same 118-by-118 size as the view, with
            // community_module_list_default as the fallback drawable.
            CommunityStyle1Util.loadImage(mContext, bean.getPicUrl(), holder.topRIV, (int) (Variable.WIDTH * 0.11), (int) (Variable.WIDTH * 0.11), R.drawable.community_module_list_default);
            convertView.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/card_color", "#ffffff"));
            // A new listener is set on every bind so a recycled row opens the current bean, not
            // the one it showed before.
            holder.mainRL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.equals("1", bean.getIs_open_outlink())) {//跳转外链
                        // With the outlink flag set to "1" but an empty link, the tap does
                        // nothing.
                        if (!TextUtils.isEmpty(bean.getOutLink())) {
                            Go2Util.goTo(mContext, "", bean.getOutLink(), "", null);
                        }
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", bean.getId());
                        // In every other case the bean's id goes under the key "id" to the route
                        // joined from sign and "ModCommunityStyle1ForumDetail1".
                        Go2Util.goTo(mContext, Go2Util.join(sign, "ModCommunityStyle1ForumDetail1", null), "", "", bundle);

                    }
                }
            });
        }
        return convertView;
    }

    class ViewHolder {
        RelativeLayout mainRL;
        ImageView topRIV;
        TextView nameTV, attentionTV, commentTV, newTipTV, titleTV;
    }

}
