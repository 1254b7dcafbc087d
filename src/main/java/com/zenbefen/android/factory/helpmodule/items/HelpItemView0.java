/*
 * Renders one help-post row in a community list: it inflates a fixed layout, fills the shared view
 * holder and its own child views from a CommunityDataBean, and wires the click handlers.
 * setImageSize works out avatar and picture sizes from the screen width. initView must run before
 * setData and setListener, because those methods use the child views it looks up. The action
 * button's reply callback fires the item-root click listener that setListener installs. So a post
 * with an outlink opens that link, and any other post opens its detail page.
 */
package com.zenbefen.android.factory.helpmodule.items;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.zenbefen.android.factory.bean.CommunityDataBean;
import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.constants.CommunityConstants;
import com.zenbefen.android.factory.helpmodule.CustomButtonAskHelp;
import com.zenbefen.android.factory.helpmodule.NineGridlayout;
import com.zenbefen.android.factory.modcommunitystyle1.R;
import com.zenbefen.android.factory.util.CommunityStyle1Util;
import com.zenbefen.android.factory.util.CommunityUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.SpannableStringUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ViewBackGroundUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.CommunityBaseItemView;
import com.zenbefen.android.factory.views.CommunityItemViewHolder;
import com.zenbefen.android.util.CustomToast;

public class HelpItemView0 extends CommunityBaseItemView {


    /**
     * These child views stay null until initView looks them up. setData and setListener call
     * methods on mItemRoot and mCustomButtonAskHelp without checking for null.
     */
    private View mItemRoot;
    private CustomButtonAskHelp mCustomButtonAskHelp;
    private NineGridlayout mNineGridlayout;
    private View mVBlue;

    public HelpItemView0(Context context) {
        super(context);
        init();
    }

    private void init() {
        // The inflate call gets no parent, so the layout's root layout params are not applied; the
        // inflated view is then added as this item's only child.
        View view = LayoutInflater.from(mContext).inflate(R.layout.help_view_item_0, null);
        addView(view);
    }

    /**
     * The avatar is one tenth of the screen width. Picture cells split the width, less 16dp on
     * each side, into three equal square cells. For example, on a 1080px screen where dip2px(32)
     * gives 96, each cell is (1080 - 96) / 3 = 328px.
     */
    @Override
    public void setImageSize() {
        //保存列表页面头像的大小
        avatar_w = (int) (Variable.WIDTH * 0.1);
        //保存列表页面主题图片的大小
        indexpic_h = (Variable.WIDTH - Util.dip2px(16 * 2)) / 3;
        indexpic_w = (Variable.WIDTH - Util.dip2px(16 * 2)) / 3;
    }

    @Override
    public void initView(CommunityItemViewHolder holder, View convertView, boolean showForum) {
        super.initView(holder, convertView, showForum);

        mNineGridlayout = (NineGridlayout) convertView.findViewById(R.id.nine_pics);
        mNineGridlayout.setImageParams(Util.dip2px(10));
        //item区域
        mItemRoot = convertView.findViewById(R.id.view_item_root);
        mCustomButtonAskHelp = (CustomButtonAskHelp) convertView.findViewById(R.id.view_ask);
        mVBlue = convertView.findViewById(R.id.v_blue);
    }

    @Override
    public void setData(final CommunityItemViewHolder holder, final CommunityDataBean bean) {
        // A null bean returns before any view is touched, so a recycled row keeps showing the
        // previous item's content.
        if (bean == null) {
            return;
        }
        // The blue marker shows only when user_verify is exactly "1"; TextUtils.equals treats null
        // as not equal.
        Util.setVisibility(mVBlue, TextUtils.equals(bean.getUser_verify(), "1") ? View.VISIBLE : View.GONE);

        if (holder.view_item_username != null) {
            holder.view_item_username.setText(bean.getUsername());
        }
        if (holder.view_item_time != null) {
            holder.view_item_time.setText(getFormatTime(bean.getCreate_time()));
        }
        if (holder.view_item_status != null) {
            holder.view_item_status.setText(bean.getForum_title());
        }
        if (holder.view_item_content != null) {
            holder.view_item_content.setText(bean.getTitle());
        }
        if (holder.view_item_head_img != null) {
            ImageData imageData = bean.getAvatar();
            // A missing avatar object becomes an empty URL, so getUrl is never called on null.
            ImageLoaderUtil.loadingImg(mContext, imageData == null ? "" : imageData.getUrl(), holder.view_item_head_img, R.drawable.community_default_user_2x);
        }
        if (holder.view_item_praise_tv != null) {
            // Null or empty counts are shown as "0".
            holder.view_item_praise_tv.setText(TextUtils.isEmpty(bean.getClick_num()) ? "0" : bean.getClick_num());
        }
        if (holder.view_item_comment_tv != null) {
            holder.view_item_comment_tv.setText(TextUtils.isEmpty(bean.getComment_num()) ? "0" : bean.getComment_num());
        }

        String outLink = bean.getOutlink();
        // A post with an outlink hides the action button but keeps its space (INVISIBLE), and
        // removes the counts row with no space left (GONE).
        if (Util.isEmpty(outLink)) {
            mCustomButtonAskHelp.setVisibility(View.VISIBLE);
            holder.view_item_counts_rl.setVisibility(View.VISIBLE);
        } else {
            mCustomButtonAskHelp.setVisibility(View.INVISIBLE);
            holder.view_item_counts_rl.setVisibility(View.GONE);
        }

        String address = bean.getAddress();
        // The locate button depends only on a non-empty address, but locate() below also needs
        // both coordinates. If either is missing, tapping it does nothing.
        if (!Util.isEmpty(address)) {
            mCustomButtonAskHelp.showLocate(true);
        } else {
            mCustomButtonAskHelp.showLocate(false);
        }

        //手机号隐藏
        String mobile_hide = bean.getMobile_hide();
        String mobile = bean.getMobile();
        // The call button shows only when mobile_hide is exactly "0" and a number is present; a
        // null mobile_hide hides it.
        mCustomButtonAskHelp.showCall("0".equals(mobile_hide) && !Util.isEmpty(mobile));

        // The callback is replaced on every bind and captures this bean, so a recycled row acts on
        // the item it shows now.
        mCustomButtonAskHelp.setCB(new CustomButtonAskHelp.CB() {
            @Override
            public void locate() {
                String baidu_latitude = bean.getBaidu_latitude();
                String baidu_longitude = bean.getBaidu_longitude();
                //进入地图页面
                if (!Util.isEmpty(baidu_longitude) && !Util.isEmpty(baidu_latitude)) {
                    // The coordinates are passed as strings under "lng" and "lat", with the
                    // address as "name", to the HelpLBSNav detail page.
                    Bundle bundle = new Bundle();
                    bundle.putString("lng", baidu_longitude);
                    bundle.putString("lat", baidu_latitude);
                    bundle.putString("name", bean.getAddress());
                    Go2Util.startDetailActivity(mContext, sign, "HelpLBSNav", null, bundle);
                }
            }

            @Override
            public void call() {
                // The number is read again at tap time. An empty one shows a toast, and any other
                // is sent to Go2Util.goTo as a "tel:" URI.
                String phone = bean.getMobile();
                //拨打电话
                if (Util.isEmpty(phone)) {
                    CustomToast.showToast(mContext, "暂无电话信息");
                } else {
                    Go2Util.goTo(mContext, "", "tel:" + phone, "", null);
                }
            }

            @Override
            public void reply() {
                // callOnClick runs the mItemRoot listener from setListener. If setListener has not
                // run, no listener is set, and the call does nothing.
                mItemRoot.callOnClick();
            }
        });

        //详情标识图标显示
        if (holder.view_item_content != null) {
            String realTitle = bean.getTitle();
            boolean isPicture = false, isVideo = false, isJing = false, isRe = false, isDing = false;

            // The video marker depends only on the video image object being non-null.
            if (bean.getVideoImg() != null){
                isVideo = true;
            }

            // Each of the essence, hot and top markers needs the field to be exactly "1".
            if (!TextUtils.isEmpty(bean.getIs_essence()) && TextUtils.equals("1", bean.getIs_essence())){
                isJing = true;
            }

            if (!TextUtils.isEmpty(bean.getIs_hot()) && TextUtils.equals("1", bean.getIs_hot())){
                isRe = true;
            }

            if (!TextUtils.isEmpty(bean.getIs_top()) && TextUtils.equals("1", bean.getIs_top())){
                isDing = true;
            }

            // The decorated title replaces the plain title set earlier in this method.
            SpannableStringUtil.setIdentification(mContext, holder.view_item_content, realTitle, isPicture, isVideo, isJing, isRe, isDing);

        }
        // The forum tag gets a rounded white shape with a 1-width border in the module's main
        // colour, and its text uses the same colour. It is rebuilt on every bind.
        holder.view_item_status.setBackgroundDrawable(ViewBackGroundUtil.myCustomShape(4, Color.WHITE, 1, CommunityConstants.getMainColor(module_data)));
        holder.view_item_status.setPadding(Util.toDip(2), Util.toDip(1), Util.toDip(2), Util.toDip(1));
        holder.view_item_status.setText(bean.getForum_title());
        holder.view_item_status.setTextColor(CommunityConstants.getMainColor(module_data));

        if (mNineGridlayout != null) {
            // The bean's image list goes to the nine-grid, whose cells were sized in setImageSize.
            mNineGridlayout.setImagesData(bean.getImages());
        }
    }

    @Override
    public void setListener(final CommunityItemViewHolder holder, final CommunityDataBean bean, final boolean forumClick) {

        //item本身点击事件监听
        if (holder.view_item_layout != null) {
            // A tap on the card body always opens the detail page, passing the id, the activity
            // flag, the source and "1".
            holder.view_item_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //进入详情页面
                    CommunityUtil.go2Detail1(mContext, bean.getId(), sign, module_data, bean.getIs_activity(),bean.getSource(), "1");
                }
            });
        }
        if (holder.view_item_status != null) {
            holder.view_item_status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is always attached, so a tap on the tag is taken by it even
                    // when forumClick is false and nothing opens.
                    if (forumClick) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", bean.getForum_id());
                        Go2Util.goTo(mContext, Go2Util.join(sign, "ModCommunityStyle1ForumDetail1", null), "", "", bundle);
                    }
                }
            });
        }

        if (holder.view_item_head_img != null) {
            holder.view_item_head_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //进入个人主页
                    Bundle bundle = new Bundle();
                    // The profile page is keyed by the user id nested in the post's user info.
                    bundle.putString("user_id", bean.getUser_info_user_id());
                    CommunityStyle1Util.goToHomePage(mContext, sign, bundle);
                }
            });
        }

        // With an outlink, the link is passed as both the title and the URL argument of goTo.
        // Without one, this opens the same detail page as the card body.
        mItemRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //有外链则打开外链，否则进入详情页面
                String ol = bean.getOutlink();
                if (!Util.isEmpty(ol)) {
                    Go2Util.goTo(mContext, ol, ol, "", null);
                } else {
                    CommunityUtil.go2Detail1(mContext, bean.getId(), sign, module_data, bean.getIs_activity(),bean.getSource(), "1");
                }
            }
        });

    }
}
