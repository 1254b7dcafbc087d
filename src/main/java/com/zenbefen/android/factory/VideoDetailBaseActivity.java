package com.zenbefen.android.factory;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.VideoDownloadIcon;

import java.util.Map;

/**
 * A video detail page whose subclass binds its views (initSingleView) and may change the top
 * right (setTopRightLayout); the share button shows there only with the base top right. The
 * favourite state goes to handlerFavoriteAction.
 */
public abstract class VideoDetailBaseActivity extends VideoAudioDetailBaseActivity {

    protected View mEmptySpace;
    protected ImageView news_wabao_img;
    protected RelativeLayout layout_4;
    protected VideoDownloadIcon video_download;
    /** "1" selects the style 2 bottom bar. */
    protected String buttom_comment_style2;
    /** Ad unit ids by place (config "GoogleAdUnidMap"). */
    protected Map<String, String> GoogleAdUnidMap;

    @Override
    protected void initView() {
        initModuleData();
        layout_4 = (RelativeLayout) findViewById(R.id.layout_4);
        initSingleView();
        Util.setVisibility(video_more, View.GONE);
        setTopRightLayout();
        setView();
    }

    protected abstract void initSingleView();

    protected void initModuleData() {
        buttom_comment_style2 = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/buttom_comment_style2", "0");
        GoogleAdUnidMap = ConfigureUtils.toMap(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "GoogleAdUnidMap", ""));
    }

    protected void setTopRightLayout() {
        Util.setVisibility(video_more, View.VISIBLE);
    }

    @Override
    protected void onFavorAction(boolean isFavorite) {
        handlerFavoriteAction(isFavorite);
    }

    protected void handlerFavoriteAction(boolean isFavo) {
    }
}
