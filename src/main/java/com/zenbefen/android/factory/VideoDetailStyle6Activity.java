/*
 * Style-6 video detail screen on VideoAudioDetailBaseActivity: it supplies its layout and
 * template, binds its views after the base initView, and shows favourite and like states with the
 * bottom bar's icons. On the initial call, onSupport picks the like icon from the praise state
 * stored locally for this item's id and module id. On later calls it changes the icon and count
 * only when isSupport is true. Counts from 10000 up are shortened to one decimal place with a "w"
 * suffix.
 */
package com.zenbefen.android.factory;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.compnewsdetailstyle6.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.praise.CommomLocalPraiseUtil;
import com.zenbefen.android.factory.view.NewsDetailBottomNewStyle6;
import com.zenbefen.android.factory.views.jswebview.SimpleBridgeWebView;
import com.zenbefen.android.util.ConvertUtils;

/**
 * 视频详情样式
 */
public class VideoDetailStyle6Activity extends VideoAudioDetailBaseActivity {

    @Override
    protected int getResId() {
        return R.layout.news_detail_layout_style6;
    }

    protected String getTemplate() {
        return "newstemplate/newspage_new.html";
    }

    @Override
    protected void initView() {
        super.initView();
        // Base views are bound first; setView runs last, after every view field here has been
        // assigned.
        initBaseViews();
        video_back = (ImageView) findViewById(R.id.video_back);
        video_more = (ImageView) findViewById(R.id.video_more);
        video_play_img = (ImageView) findViewById(R.id.video_play_img);
        video_img = (ImageView) findViewById(R.id.video_img);
        mWebView = (SimpleBridgeWebView) findViewById(R.id.webView);
        detailBottomView = (NewsDetailBottomNewStyle6) findViewById(R.id.detail_bottom_layout6);
        setView();
    }

    @Override
    protected void onFavorAction(boolean isFavorite) {
        // Nothing changes if the bottom bar or its favourite icon is missing.
        if (detailBottomView != null) {
            if (detailBottomView.getFavor() != null) {
                if (isFavorite) {
                    detailBottomView.getFavor().setImageResource(R.drawable.newsdetail6_collected);
                } else {
                    detailBottomView.getFavor().setImageResource(R.drawable.newsdetail6_uncollect);
                }
            }
        }
    }

    @Override
    protected void onSupport(Boolean isSupport, Boolean initSupport, String support_num) {
        if (detailBottomView != null && detailBottomView.getSupportIv() != null && detailBottomView.getSupportTv() != null) {
            // On the initial call the stored praise state picks the icon, and isSupport is
            // ignored; in both branches the count is hidden when it is empty or "0".
            if (initSupport) {
                final boolean prais_state = CommomLocalPraiseUtil.isPraise(Util.getFinalDb(),bean.getId(),bean.getModule_id());
                if (prais_state) {
                    detailBottomView.getSupportIv().setVisibility(View.VISIBLE);
                    detailBottomView.getSupportTv().setVisibility(TextUtils.isEmpty(support_num) || "0".equals(support_num) ? View.GONE : View.VISIBLE);
                    detailBottomView.getSupportIv().setImageResource(R.drawable.newsdetail6_support);
                    setTextNum(detailBottomView.getSupportTv(), support_num);
                } else {
                    detailBottomView.getSupportIv().setVisibility(View.VISIBLE);
                    detailBottomView.getSupportTv().setVisibility(TextUtils.isEmpty(support_num) || "0".equals(support_num) ? View.GONE : View.VISIBLE);
                    detailBottomView.getSupportIv().setImageResource(R.drawable.newsdetail6_unsupport);
                    setTextNum(detailBottomView.getSupportTv(), support_num);
                }
            } else if (isSupport) {
                detailBottomView.getSupportIv().setVisibility(View.VISIBLE);
                detailBottomView.getSupportTv().setVisibility(TextUtils.isEmpty(support_num) || "0".equals(support_num) ? View.GONE : View.VISIBLE);
                detailBottomView.getSupportIv().setImageResource(R.drawable.newsdetail6_support);
                setTextNum(detailBottomView.getSupportTv(), support_num);
            }
        }
    }

    private void setTextNum(TextView tv, String num) {
        try {
            // For "12345" this gives 12345 / 10000.0 = 1.2345, formatted as "1.2w", while "9999"
            // is shown unchanged; String.format uses the default locale, so the decimal separator
            // follows the device setting.
            if (ConvertUtils.toInt(num) >= 10000) {
                String format = String.format("%.1f", ConvertUtils.toInt(num) / 10000.0);
                tv.setText(format + "w");
            } else {
                tv.setText(num);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
