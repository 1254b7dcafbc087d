/*
 * Makes the style 1 bar's favourite button visible on creation, and swaps its icon between the
 * favoured and unfavoured drawables whenever favorCallBack reports the state.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.util.AttributeSet;

import com.zenbefen.android.factory.modnewsdetailstyle1.R;
import com.zenbefen.android.factory.view.NewsDetailBottomStyle1;

/** The style 1 bar with a favourite button, whose icon follows the favourite state. */
public class NewsDetailBottomStyle2 extends NewsDetailBottomStyle1 {

    public NewsDetailBottomStyle2(Context context, AttributeSet attrs) {
        super(context, attrs);
        favor.setVisibility(VISIBLE);
    }

    /**
     * Call after each favourite change; the icon does not follow the state by itself.
     */
    public void favorCallBack(boolean isFavor) {
        favor.setImageResource(isFavor ? R.drawable.news_detail_icon_xinhuashe_favored : R.drawable.news_detail_icon_xinhuashe_favor);
    }
}
