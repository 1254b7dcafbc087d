/*
 * Lets a loader drive a list page without knowing its widgets: the loader reads the page's tab,
 * sub tag and adapter, places the header, marquee and card views, and reports refresh progress,
 * new data, failure and paging back through these calls.
 */
package com.zenbefen.android.factory.interfaces;

import android.view.View;

import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.bean.TagBean;

/** A list page that a DataLoadListener fills: its tab, adapter, headers and loading states. */
public interface DataListView {
    TabData getTab();

    TagBean getSubTag();

    DataListAdapter getAdapter();

    View getHeaderView();

    void setHeaderView(View view);

    View getMarqueeView();

    void setMarQHeaderView(View view, boolean show);

    View getCardView();

    void showRefreshProgress(int offset);

    void setRefreshTime(String millis);

    void updateRefreshTime();

    void showData(boolean done);

    void showFailure();

    void setNewMsg(boolean hasNew);

    void setPullLoadEnable(boolean enable, boolean autoLoad);
}
