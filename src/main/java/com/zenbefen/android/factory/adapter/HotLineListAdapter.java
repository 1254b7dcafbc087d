/*
 * Renders hotline posts as list rows: poster name, forum title and type, a reply status, post
 * time, avatar, comment count, and a media area that shows one large image, a video cover, or a
 * strip of up to three thumbnails. The constructor derives every image size once from
 * Variable.WIDTH. getView applies those sizes only when it inflates a new row, and reuses them
 * through the ViewHolder kept as the row's tag. appendData and clearData change the backing list
 * and refresh the view, and taps on the forum title or the row open other module pages.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.HotLineDataBean;
import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.modhotlinestyle1.R;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.HotLineUtil;
import com.zenbefen.android.factory.util.SpannableStringUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;

import java.util.ArrayList;
import java.util.Map;

public class HotLineListAdapter extends DataListAdapter {

	private Context mContext;
	/**
	 * Backing rows in display order; getCount and getView read it by position, and appendData adds
	 * to its end.
	 */
	private ArrayList<HotLineDataBean> list = new ArrayList<>();
	private Map<String, String> module_data;
	/**
	 * Avatar side in pixels; it also sets the left indent of the content, pictures and counts, so
	 * they all start past the avatar.
	 */
	private int avatar_w;
	private int indexpic_w;
	private int indexpic_h;
	private int index_big_h;
	private int index_big_w;
	/**
	 * When false, tapping the forum title does nothing; the two-argument constructor passes true.
	 */
	private boolean click_depart;
	/**
	 * Module sign used to build the routes for both the row tap and the forum-title tap.
	 */
	private String sign;

	public HotLineListAdapter(Context mContext, String sign) {
		this(mContext, sign, true);
	}

	public HotLineListAdapter(Context mContext, String sign,boolean click_depart) {
		module_data = ConfigureUtils.getModuleData(sign);
		this.mContext = mContext;
		this.sign = sign;
		this.click_depart = click_depart;
		// Worked example, taking Variable.WIDTH as 1080 and dip2px(40) and dip2px(32) as 120 and
		// 96: avatar_w = (int) 72.36 = 72, each thumbnail is (1080 - 72 - 120) / 3 = 296 pixels
		// square, and the big image is 1080 - 72 - 96 = 912 wide by (int) 547.2 = 547 high.
		avatar_w = (int) (Variable.WIDTH * 0.067);
		indexpic_h = (Variable.WIDTH - avatar_w - Util.dip2px(40)) / 3;
		indexpic_w = (Variable.WIDTH - avatar_w - Util.dip2px(40)) / 3;

		// The big image keeps a fixed 0.6 height-to-width ratio and leaves a smaller gap than the
		// three-thumbnail strip.
		index_big_h = (int) ((Variable.WIDTH - avatar_w - Util.dip2px(32)) * 0.6);
		index_big_w = (Variable.WIDTH - avatar_w - Util.dip2px(32));

	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public void appendData(ArrayList list) {
		this.list.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public void clearData() {
		this.list.clear();
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		// Sizes and margins never change for this adapter, so they are set once per inflated row;
		// a recycled row keeps them and only its content is rebound below.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.hotline_view_item, null);
			holder.view_item_layout = (LinearLayout) convertView.findViewById(R.id.view_item_layout);
			holder.view_item_username1 = (TextView) convertView.findViewById(R.id.view_item_username1);
			holder.view_item_username_to = (TextView) convertView.findViewById(R.id.view_item_username_to);
			holder.view_item_username2 = (TextView) convertView.findViewById(R.id.view_item_username2);
			holder.view_item_username_do = (TextView) convertView.findViewById(R.id.view_item_username_do);
			holder.view_item_status = (TextView) convertView.findViewById(R.id.view_item_status);
			holder.view_item_head_img = (CircleImageView) convertView.findViewById(R.id.view_item_head_img);
			holder.view_item_content = (TextView) convertView.findViewById(R.id.view_item_content);
			holder.view_item_1_pics_ll = (LinearLayout) convertView.findViewById(R.id.view_item_1_pics_ll);
			holder.view_item_1_iv1 = (ImageView) convertView.findViewById(R.id.view_item_1_iv1);
			holder.view_item_1_iv2 = (ImageView) convertView.findViewById(R.id.view_item_1_iv2);
			holder.view_item_1_iv3_fl=(FrameLayout) convertView.findViewById(R.id.view_item_1_iv3_fl);
			holder.view_item_1_iv3 = (ImageView) convertView.findViewById(R.id.view_item_1_iv3);
			holder.view_item_iv_num = (TextView) convertView.findViewById(R.id.view_item_iv_num);
			holder.view_item_big_iv_rl = (RelativeLayout) convertView.findViewById(R.id.view_item_big_iv_rl);
			holder.view_item_big_iv = (ImageView) convertView.findViewById(R.id.view_item_big_iv);
			holder.view_item_counts_rl = (RelativeLayout) convertView.findViewById(R.id.view_item_counts_rl);
			holder.view_item_time = (TextView) convertView.findViewById(R.id.view_item_time);
			holder.view_item_comment_img = (ImageView) convertView.findViewById(R.id.view_item_comment_img);
			holder.view_item_comment_tv = (TextView) convertView.findViewById(R.id.view_item_comment_tv);
			holder.view_item_bottom_line = convertView.findViewById(R.id.view_item_bottom_line);
			holder.view_item_video_icon = (ImageView) convertView.findViewById(R.id.view_item_video_icon);
			holder.view_item_1_iv1.getLayoutParams().height = indexpic_h;
			holder.view_item_1_iv2.getLayoutParams().height = indexpic_h;

			holder.view_item_1_iv3.getLayoutParams().height = indexpic_h;
			holder.view_item_1_iv3_fl.getLayoutParams().height = indexpic_h;

			holder.view_item_1_iv1.getLayoutParams().width = indexpic_w;
			holder.view_item_1_iv2.getLayoutParams().width = indexpic_w;
			holder.view_item_1_iv3.getLayoutParams().width = indexpic_w;
			holder.view_item_1_iv3_fl.getLayoutParams().width = indexpic_w;

			holder.view_item_big_iv.getLayoutParams().height = index_big_h;
			holder.view_item_big_iv_rl.getLayoutParams().height = index_big_h;

			holder.view_item_big_iv.getLayoutParams().width = index_big_w;
			holder.view_item_big_iv_rl.getLayoutParams().width = index_big_w;

			// Everything below the header row is indented by the avatar width plus 8 dp, so it
			// starts under the name rather than under the avatar.
			int left_margin = avatar_w + Util.dip2px(8);

			LinearLayout.LayoutParams contentParams = (LinearLayout.LayoutParams) holder.view_item_content.getLayoutParams();
			contentParams.setMargins(left_margin, 0, 0, 0);
			LinearLayout.LayoutParams picsParams = (LinearLayout.LayoutParams) holder.view_item_1_pics_ll.getLayoutParams();
			picsParams.setMargins(left_margin, Util.dip2px(5), 0, Util.dip2px(5));
			LinearLayout.LayoutParams bigImageParams = (LinearLayout.LayoutParams) holder.view_item_big_iv_rl.getLayoutParams();
			bigImageParams.setMargins(left_margin, Util.dip2px(5), 0, Util.dip2px(5));
			LinearLayout.LayoutParams countsParams = (LinearLayout.LayoutParams) holder.view_item_counts_rl.getLayoutParams();
			countsParams.setMargins(left_margin, Util.dip2px(7), 0, Util.dip2px(7));
			// The holder is stored as the tag so the else branch gets the same child views back
			// without another findViewById pass.
			convertView.setTag(holder);
		} else {
			holder = (HotLineListAdapter.ViewHolder) convertView.getTag();
		}
		final HotLineDataBean bean = list.get(position);
		holder.view_item_username1.setText(bean.getUsername() + " ");
		holder.view_item_username2.setText(" " + bean.getForum_title() + " ");
		holder.view_item_username_do.setText(bean.getType_name());
		// Only the exact string "1" counts as replied; null, empty or any other value shows the
		// unreplied state in red.
		boolean already_reply = TextUtils.equals("1", bean.getIs_reply());
		// Listeners are set on every bind, not only at inflation, so a recycled row opens the item
		// it now shows rather than the one it showed when it was created.
		holder.view_item_username2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					if(click_depart){
					Bundle bundle = new Bundle();
					bundle.putString("id", bean.getForum_id());
					Go2Util.goTo(mContext, Go2Util.join(sign, "ModHotLineStyle1DepartmentDetail", null), "", "", bundle);
					}
			}
		});
		if (already_reply) {
			holder.view_item_status.setTextColor(0xff9e9e9e);
			holder.view_item_status.setText("已回复");
		} else {
			holder.view_item_status.setTextColor(Color.RED);
			holder.view_item_status.setText("未回复");
		}
		holder.view_item_time.setText(HotLineUtil.getFormmateTime(bean.getCreate_time()));

		// The avatar is resized to avatar_w square on every bind, recycled rows included.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.view_item_head_img.getLayoutParams();
		params.height = avatar_w;
		params.width = avatar_w;
		holder.view_item_head_img.setLayoutParams(params);

		ImageData imageData = bean.getAvatar();
		// Anonymous posts always show the default avatar and never load bean.getAvatar(); for the
		// others the same drawable is passed to loadImage.
		if (TextUtils.equals("1", bean.getIs_anonymous())) {
			ThemeUtil.setImageResource(mContext, holder.view_item_head_img, R.drawable.hotline_default_user_2x);
		} else {
			HotLineUtil.loadImage(mContext, imageData, holder.view_item_head_img, avatar_w, avatar_w, R.drawable.hotline_default_user_2x);
		}

		// A null or empty comment count shows as 0.
		holder.view_item_comment_tv.setText(TextUtils.isEmpty(bean.getComment_num()) ? "0" : bean.getComment_num());

		// Turned false only when the video cover fills the big image area; this keeps the title
		// from also getting a video marker further down.
		boolean show_video_icon = true;
		boolean hasVideo = TextUtils.equals("1", bean.getIs_have_video()) ? true : false;

		// Exactly one image goes to the big area. With no images (null or empty), the big area
		// shows the video cover if the post has video and is hidden otherwise. Two or more images
		// fill the thumbnail strip. Each branch sets the visibility of the areas it uses, because
		// a recycled row still shows whatever the previous post set.
		if (bean.getImages() != null && bean.getImages().size() == 1) {
			Util.setVisibility(holder.view_item_1_pics_ll, View.GONE);
			Util.setVisibility(holder.view_item_video_icon, View.GONE);
			HotLineUtil.loadImage(mContext, bean.getImages().get(0), holder.view_item_big_iv, index_big_w, index_big_h, 0);
			Util.setVisibility(holder.view_item_big_iv_rl, View.VISIBLE);
		} else if (bean.getImages() == null || bean.getImages().size() <= 0) {
			Util.setVisibility(holder.view_item_1_pics_ll, View.GONE);
			if (hasVideo) {
				show_video_icon = false;
				Util.setVisibility(holder.view_item_video_icon, View.VISIBLE);
				HotLineUtil.loadImage(mContext, bean.getVideoImg(), holder.view_item_big_iv, index_big_w, index_big_h, 0);
				Util.setVisibility(holder.view_item_big_iv_rl, View.VISIBLE);
			} else {
				Util.setVisibility(holder.view_item_big_iv_rl, View.GONE);
			}

		} else {
			Util.setVisibility(holder.view_item_big_iv_rl, View.GONE);
			Util.setVisibility(holder.view_item_1_pics_ll, View.VISIBLE);
			ArrayList<ImageData> imagesArray = bean.getImages();
			ImageData imagesData = null;
			
			// The defaults suit one image: the first cell is shown and the other two are INVISIBLE
			// rather than GONE, so they keep their space and the first thumbnail stays in its
			// slot.
			Util.setVisibility(holder.view_item_1_iv1, View.VISIBLE);
			Util.setVisibility(holder.view_item_1_iv2, View.INVISIBLE);
			Util.setVisibility(holder.view_item_1_iv3_fl, View.INVISIBLE);
			
			imagesData = imagesArray.get(0);
			HotLineUtil.loadImage(mContext, imagesData, holder.view_item_1_iv1, indexpic_w, indexpic_h, 0);
			if (imagesArray.size() > 1) {
				Util.setVisibility(holder.view_item_1_iv2, View.VISIBLE);
				Util.setVisibility(holder.view_item_1_iv3_fl, View.INVISIBLE);
				imagesData = imagesArray.get(1);
				HotLineUtil.loadImage(mContext, imagesData, holder.view_item_1_iv2, indexpic_w, indexpic_h, 0);
			} else {
				Util.setVisibility(holder.view_item_1_iv2, View.INVISIBLE);
			}
			// Images past the third are not shown. The third cell also shows the count label built
			// from bean.getPics_num(), not from the list size; for example, five images show cells
			// 1 to 3 and the label "5图".
			if (imagesArray.size() > 2) {
				Util.setVisibility(holder.view_item_1_iv3_fl, View.VISIBLE);
				Util.setVisibility(holder.view_item_1_iv3, View.VISIBLE);
				Util.setVisibility(holder.view_item_iv_num, View.VISIBLE);
				holder.view_item_iv_num.setText(bean.getPics_num() + "图");
				imagesData = imagesArray.get(2);
				HotLineUtil.loadImage(mContext, imagesData, holder.view_item_1_iv3, indexpic_w, indexpic_h, 0);
			} else {
				Util.setVisibility(holder.view_item_1_iv3_fl, View.INVISIBLE);
			}

		}
		// hasVideo is passed as the video marker unless the video cover is already on screen. For
		// example, a post with one image and video keeps the marker, and a post with no images and
		// video loses it.
		SpannableStringUtil.setIdentification(mContext, holder.view_item_content, bean.getTitle(), false, show_video_icon ? hasVideo : false, false, false, false);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle b = new Bundle();
				b.putString("id", bean.getId());
				Go2Util.goTo(mContext, Go2Util.join(sign, "ModHotLineStyle1Detail1", null), "", "", b);
			}
		});

		return convertView;
	}

	
	/**
	 * Caches the child views of one inflated row; it lives in the row's tag and is read back when
	 * the row is recycled.
	 */
	private class ViewHolder {
		public LinearLayout view_item_layout;
		public TextView view_item_username1;
		public TextView view_item_username_to;
		public TextView view_item_username2;
		public TextView view_item_username_do;
		public TextView view_item_status;
		public CircleImageView view_item_head_img;
		public TextView view_item_content;
		public LinearLayout view_item_1_pics_ll;
		public ImageView view_item_1_iv1;
		public ImageView view_item_1_iv2;
		public FrameLayout view_item_1_iv3_fl;
		public ImageView view_item_1_iv3;
		public TextView view_item_iv_num;
		public RelativeLayout view_item_big_iv_rl;
		public ImageView view_item_big_iv;
		public RelativeLayout view_item_counts_rl;
		public TextView view_item_time;
		public ImageView view_item_comment_img;
		public TextView view_item_comment_tv;
		public View view_item_bottom_line;
		public ImageView view_item_video_icon;
	}
}
