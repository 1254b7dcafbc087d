/*
 * Binds one contribution record to a list row: the avatar, display name, update time, reply state,
 * title text and an optional tag. setSign loads the module configuration that decides whether the
 * reply label shows and which color marks a replied item, and setListener reads the sign to build
 * the detail route, so the sign must be set before binding. assignView must run before setData,
 * because setData writes into the views it looks up. Subclasses add a picture area by extending
 * assignView and setData, and they share mContext, sign, picWidth and picHeight.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.ContributeBean;
import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modcontributestyle11.R;
import com.zenbefen.android.factory.parse.ContributeJsonUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.HashMap;
import java.util.Map;

public class Contribute11BaseUI extends RVBaseViewHolder {

    protected LinearLayout name_layout;
    protected RoundedImageView avatar;
    protected TextView username;
    protected TextView tag_tv;
    protected TextView content;
    protected TextView reply;
    protected TextView time;
    /**
     * Configuration for the module named by sign; it is filled in setSign and read there to derive
     * list_show_left_state and selectColor.
     */
    protected Map<String, String> module_data;
    protected String sign;

    /**
     * Pixel size used for the latest picture loads; subclasses compute these in setData before
     * loading images.
     */
    protected int picWidth;
    protected int picHeight;

    protected Context mContext;
    protected ContributeBean itemBean;

    /**
     * Whether the replied or not-replied label shows; it is read from attrs/list_show_left_state,
     * with "1" passed as the fallback.
     */
    private boolean list_show_left_state;
    protected int selectColor;

    public Contribute11BaseUI(Context context, View itemView) {
        super(itemView);
        mContext = context;
    }

    public void assignView() {

        name_layout = retrieveView(R.id.name_layout);
        avatar = retrieveView(R.id.contribute11_avatar);
        username = retrieveView(R.id.contribute11_username);
        tag_tv = retrieveView(R.id.contribute11_tag);
        content = retrieveView(R.id.contribute11_content);
        reply = retrieveView(R.id.contribute11_reply);
        time = retrieveView(R.id.contribute11_time);

        // The name block gets a light grey fill with 12-unit rounded corners, and the tag gets a
        // white box with a grey 2-pixel outline from getDrawableOfStroke.
        name_layout.setBackgroundDrawable(ContributeJsonUtil.getGradientDrawable(Color.parseColor("#eef2f3"), Util.toDip(12f)));
        tag_tv.setBackgroundDrawable(getDrawableOfStroke(Color.parseColor("#999999"), Util.toDip(3f)));

    }

    /**
     * Has no body, so calling it changes nothing.
     */
    public void setImageSize() {

    }

    /**
     * Call this before setData and setListener, since both read state derived here.
     */
    public void setSign(String sign) {

        this.sign = sign;
        module_data = ConfigureUtils.getModuleData(sign);
        list_show_left_state = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/list_show_left_state", "1"));
        selectColor = ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", "#3d9ac6");


    }

    public void setData(ContributeBean bean, int position) {

        itemBean = bean;

        //头像
        ImageData imageData = bean.getAvatarUrl();
        if (imageData != null) {
            ImageLoaderUtil.loadingImg(mContext, imageData.url, avatar, R.drawable.modcontributestyle11_user_default_icon, Util.toDip(26f), Util.toDip(26f));
        } else {
            avatar.setImageResource(R.drawable.modcontributestyle11_user_default_icon);
        }

        //名称
        username.setText(ContributeJsonUtil.getUNameText(bean.getNickName(), bean.getUserName(), bean.getTel(), bean.getClient()));


        //时间
        String tibetan_time = Util.getTibetanTime(Long.parseLong(bean.getUpdate_time()) * 1000);
        // update_time holds seconds, and multiplying by 1000 gives milliseconds, so "1600000000"
        // becomes 1600000000000. Long.parseLong throws on a null or non-numeric value. When
        // getTibetanTime returns empty text, the same millisecond value is formatted as month,
        // day, hour and minute.
        if (!TextUtils.isEmpty(tibetan_time)) {
            time.setText(tibetan_time);
        } else {
            time.setText(DataConvertUtil.timestampToString(Long.parseLong(bean.getUpdate_time()) * 1000, "MM月dd日 HH:mm"));
        }

        if (list_show_left_state) {
            reply.setVisibility(View.VISIBLE);
            // A non-empty opinion counts as replied and is drawn in selectColor; an empty or null
            // one shows the no-reply text in grey.
            if (!TextUtils.isEmpty(bean.getOpinion())) {
                reply.setText(R.string.contribute_replied);
                reply.setTextColor(selectColor);
            } else {
                reply.setText(R.string.contribute_no_reply);
                reply.setTextColor(Color.parseColor("#999999"));
            }

        } else {
            reply.setVisibility(View.GONE);
        }

        //内容
        Util.setText(content, bean.getTitle());

        //标签
        if (!Util.isEmpty(bean.getName())) {
            // Both branches set visibility, so a reused row never keeps the tag of an earlier
            // item.
            Util.setVisibility(tag_tv, View.VISIBLE);
            Util.setText(tag_tv, bean.getName());
        } else {
            Util.setVisibility(tag_tv, View.GONE);
        }

    }

    /**
     * The listener captures bean, so it must be set again on each bind to route to the item that
     * is shown now.
     */
    public void setListener(final ContributeBean bean) {
        itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                Map<String, String> args = new HashMap<>();
                args.put("id", bean.getId());
                Go2Util.goTo(mContext, Go2Util.join(sign, "ModContributeStyle11Detail1", args), "", "", null);
            }
        });

    }

    /**
     * Builds a white rounded rectangle: all eight radii (x and y for each of the four corners)
     * equal corner, and the outline is 2 pixels wide in strokeColor.
     */
    public Drawable getDrawableOfStroke(int strokeColor, int corner) {

        GradientDrawable normal_drawable = new GradientDrawable();   //创建drawable
        normal_drawable.setColor(Color.WHITE);//设置填充颜色
        normal_drawable.setCornerRadii(new float[]{corner, corner, corner, corner, corner, corner, corner, corner});
        normal_drawable.setStroke(2, strokeColor);
        return normal_drawable;
    }

}
