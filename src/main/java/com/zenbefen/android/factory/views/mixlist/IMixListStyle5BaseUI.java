/*
 * Declares what a style-5 mixed-list row implementation must offer; no behavior is defined here.
 * Methods that need a row take its MixStyle5ListViewHolder on each call, so one implementation can
 * serve many rows, and initView also receives a FinalDb handle.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.view.View;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.NewsBean;

import net.tsz.afinal.db.FinalDb;

import java.util.List;
import java.util.Map;

/** A row of the mixed list (style 5): up to three cells of news items. */
public interface IMixListStyle5BaseUI {
    void setCssid(String cssid);

    void initView(MixStyle5ListViewHolder holder, View child, FinalDb fdb);

    boolean isReaded(NewsBean bean);

    boolean setReaded(NewsBean bean);

    void setData(MixStyle5ListViewHolder holder, List<NewsBean> list);

    void setParams(int columnNum);

    void setModuleData(String sign, Map<String, String> module_data, Map<String, String> listStyle_data);

    void resetView(MixStyle5ListViewHolder holder, MixListStyle5BaseUI view);

    void setImageSize();

    void setListener(NewsBean bean, TextView title);
}
