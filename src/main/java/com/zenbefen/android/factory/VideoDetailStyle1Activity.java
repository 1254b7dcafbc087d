/*
 * Style-1 video detail screen on VideoDetailBaseActivity: it supplies its layout and HTML
 * template, binds its views, and can add a favourite button at the top right. initModuleData reads
 * the config switch attrs/vodDetailTopRightIsCollect, with "0" as the default. When the switch is
 * "1", setTopRightLayout builds a transparent action bar holding a favourite icon under FAVOR_ID.
 * onMenuClick sends that id to faver, and handlerFavoriteAction swaps the icon between its
 * favoured and unfavoured images. Otherwise the base top-right layout is used. The bottom bar
 * class depends on buttom_comment_style2, and an anchored banner ad is added when an ad unit id is
 * configured.
 */
package com.zenbefen.android.factory;

import android.content.res.Configuration;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.modnewsdetailstyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.VideoDownloadIcon;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.view.NewsDetailBottomStyle1;
import com.zenbefen.android.factory.views.NewsDetailBottomStyle2;
import com.zenbefen.android.factory.views.comp.CompGoogleAdBase;
import com.zenbefen.android.factory.views.comp.CompUtil;

public class VideoDetailStyle1Activity extends VideoDetailBaseActivity {
    /**
     * Menu id given to actionBar.addMenu for the favourite icon and matched again in onMenuClick.
     */
    private final int FAVOR_ID = 512;
    private ImageView favorMenu;

    private LinearLayout ll_webview;
    /**
     * The value is compared only with "1", so any other value, and null before initModuleData
     * runs, counts as off.
     */
    private String vodDetailTopRightIsCollect;//视频详情右上角是否支持收藏（0不支持，1支持）

    @Override
    protected int getResId() {
        return R.layout.news_detail_layout_style1;
    }

    protected String getTemplate() {
        return "newspage.html";
    }

    @Override
    protected void initSingleView() {
        mEmptySpace = findViewById(R.id.empty_space);
        mWebView = (WebView) findViewById(R.id.webView);
        news_wabao_img = (ImageView) findViewById(R.id.news_wabao_img);
        video_back = (ImageView) findViewById(R.id.video_back);
        video_more = (ImageView) findViewById(R.id.video_more);
        video_play_img = (ImageView) findViewById(R.id.video_play_img);
        video_img = (ImageView) findViewById(R.id.video_img);
        video_layout = (RelativeLayout) findViewById(R.id.video_layout);
        ll_webview = (LinearLayout) findViewById(R.id.ll_webview);

        // "1" selects the style-2 bottom bar; any other value, including null, selects the style-1
        // bar bound from detail_bottom_layout6.
        if (TextUtils.equals("1", buttom_comment_style2)) {
            detailBottomView = (NewsDetailBottomStyle2) findViewById(R.id.detail_bottom_style2);
        } else {
            detailBottomView = (NewsDetailBottomStyle1) findViewById(R.id.detail_bottom_layout6);
        }

        video_download = (VideoDownloadIcon) findViewById(R.id.video_download);

        // The banner is added only when the map exists and holds a non-empty id under
        // allAnchorUnitId, and only if CompUtil returns a view.
        if (GoogleAdUnidMap != null && !TextUtils.isEmpty(GoogleAdUnidMap.get(Constants.allAnchorUnitId))) {
            CompGoogleAdBase adView = CompUtil.getCompGoogleAd(mContext,
                    GoogleAdUnidMap.get(Constants.allAnchorUnitId), Constants.CompGoogleAdBannerStyle);
            if (adView != null) {
                RelativeLayout.LayoutParams adLp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                // These rules pin the banner to the bottom centre of layout_4.
                adLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                adLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                layout_4.addView(adView, adLp);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onMenuClick(int mid, View menuView) {
        super.onMenuClick(mid, menuView);
        switch (mid) {
            case FAVOR_ID:
                // The base class handles the click first; faver runs here only when the top-right
                // favourite switch is on.
                if (TextUtils.equals("1", vodDetailTopRightIsCollect)) {
                    faver();
                }
                break;
        }
    }

    @Override
    protected void initModuleData() {
        super.initModuleData();
        vodDetailTopRightIsCollect = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/vodDetailTopRightIsCollect",
                "0");
    }

    @Override
    protected void setTopRightLayout() {
        // If initModuleData has not set the switch yet, TextUtils.equals returns false and the
        // base layout is used.
        if (TextUtils.equals("1", vodDetailTopRightIsCollect)) {
            // With a transparent bar, an empty title and a hidden title view, the favourite icon
            // is the only visible item in the action bar, and the separate back image is hidden.
            actionBar.setBackgroundColor(Color.TRANSPARENT);
            actionBar.setTitle("");
            actionBar.setDividerColor(Color.TRANSPARENT);
            RelativeLayout layout = new RelativeLayout(mContext);
            // The icon sits in a 30×29 dp box, centred vertically, with 8 dp of padding on its
            // right.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Util.toDip(30), Util.toDip(29));
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            favorMenu = new ImageView(mContext);
            favorMenu.setPadding(0, 0, Util.toDip(8), 0);
            layout.addView(favorMenu, params);
            ThemeUtil.setImageResource(mContext, favorMenu, R.drawable.news_detail_icon_xinhuashe_favor);
            actionBar.addMenu(FAVOR_ID, layout, false);
            actionBar.setVisibility(View.VISIBLE);
            actionBar.setTitle("");
            Util.setVisibility(actionBar.getTitleView(), View.GONE);
            Util.setVisibility(video_back, View.GONE);
        } else {
            super.setTopRightLayout();
        }
    }

    @Override
    protected void handlerFavoriteAction(boolean isFavo) {
        super.handlerFavoriteAction(isFavo);
        // favorMenu is created only when the switch is on, so with the base top-right layout there
        // is no icon to update.
        if (favorMenu != null) {
            favorMenu.setImageResource(isFavo ? R.drawable.news_detail_icon_xinhuashe_favored : R.drawable.news_detail_icon_xinhuashe_favor);
        }
        // Only the style-2 bottom bar receives the favourite state from here.
        if (detailBottomView instanceof NewsDetailBottomStyle2) {
            ((NewsDetailBottomStyle2) detailBottomView).favorCallBack(isFavo);
        }
    }

    @Override
    protected void faver() {
        super.faver();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any orientation other than landscape or portrait leaves the icon's visibility unchanged.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Util.setVisibility(favorMenu, View.GONE);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            Util.setVisibility(favorMenu, View.VISIBLE);
        }
    }

}
