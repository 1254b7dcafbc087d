package com.zenbefen.android.factory.views.comp;

import android.content.Context;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.bean.NewsBean;

import java.util.List;

/** A list's card header, which shows a page's module items. */
public abstract class CompModuleBase extends LinearLayout {

    /** Told whether the card has anything to show. */
    public interface INavigatorListener {
        void handleCompModuleView(boolean isShow);
    }

    public CompModuleBase(Context context) {
        super(context);
    }

    public abstract void initData(List<NewsBean> items, INavigatorListener listener);
}
