/*
 * Lays out news items as a list whose rows each hold up to columnNum items side by side, and picks
 * each new row's view class from its first item's cssid. On the first append after the list is
 * empty, it hands module items to the list's card view and drops the leading module and slide
 * entries before the parent adapter stores the rest. getCount and getView translate between row
 * positions and item indexes. Each new row view receives the sign, module data and style data that
 * setModuleData left in place. A private helper binds one slide view and routes its tap to
 * navigation and then to ad statistics or browse history.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.bean.SliderDataBean;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.modmixliststyle5.R;
import com.zenbefen.android.factory.util.BrowseHistoryDBUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.MixListUtil;
import com.zenbefen.android.factory.util.NewsJsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.factory.views.comp.CompModuleBase;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewBase;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewItem;
import com.zenbefen.android.factory.views.mixlist.MixListStyle5BaseUI;
import com.zenbefen.android.factory.views.mixlist.MixListStyle5UI0;
import com.zenbefen.android.factory.views.mixlist.MixListStyle5UI1;
import com.zenbefen.android.factory.views.mixlist.MixStyle5ListViewHolder;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

public class MixListStyle5Adapter extends DataListAdapter {

    private Context mContext;
    private String shouldShowSlideTitle;
    private Map<String, String> module_data;
    private Map<String, String> listStyle_data;
    /**
     * Items per row; it stays 2 until setModuleData reads the configuration, and after that it is
     * capped at 3.
     */
    private int columnNum = 2;
    private String sign;
    /**
     * Cached cast of the inherited listView; getHeaderView or appendData sets it.
     */
    private DataListView listViewLayout;
    /**
     * Database handle passed to each new row view and used to save browse history when a slide is
     * tapped.
     */
    private FinalDb fdb;

    public MixListStyle5Adapter(Context mContext, ItemViewCallBack callBack, FinalDb fdb) {
        super(callBack);
        this.mContext = mContext;
        this.fdb = fdb;
    }

    public void setShouldShowSlideTitle(String shouldShowSlideTitle) {
        this.shouldShowSlideTitle = shouldShowSlideTitle;
    }

    public void setModuleData(String sign, Map<String, String> module_data) {
        this.module_data = module_data;
        this.sign = sign;
        // The list style comes from attrs/_listStyleSet. The column count defaults to 2 when
        // attrs/itemNumOneLine is absent, and is at most 3, the cells a row has.
        listStyle_data = ConfigureUtils.toMap(ConfigureUtils.getMultiValue(module_data, "attrs/_listStyleSet", ""));
        columnNum = Math.min(ConfigureUtils.getMultiNum(module_data, "attrs/itemNumOneLine", 2), 3);
    }

    public View getHeaderView() {
        // Refreshes the cached listViewLayout on every call and returns null when no list view is
        // attached.
        listViewLayout = (DataListView) listView;
        return listViewLayout != null ? listViewLayout.getHeaderView() : null;
    }

    @Override
    public void clearData() {
        // Once the parent has cleared the items, the list header is hidden if there is one.
        super.clearData();
        View headerView = getHeaderView();
        if (headerView != null) {
            headerView.setVisibility(View.GONE);
        }
    }


    @Override
    public void appendData(ArrayList _datas) {
        if (listViewLayout == null) {
            listViewLayout = (DataListView) listView;
        }
        // Only the first page, when nothing is stored yet, is split; later pages are appended
        // unchanged.
        if (getCount() == 0) {
            List<NewsBean> moduleItems = new ArrayList<>();
            int slideCount = 0;
            List sliderDataBeanList = new ArrayList<>();
            List slederAdDataList = new ArrayList<>();
            // Every item is cast to NewsBean. Module items go to moduleItems, and each non-module
            // slide is counted and turned into a SliderDataBean, sorted into ads or ordinary
            // slides.
            for (int i = 0; i < _datas.size(); i++) {
                NewsBean bean = (NewsBean) _datas.get(i);
                if (bean.isModule()) {
                    moduleItems.add(bean);
                } else {
                    if (bean.isSlide()) {
                        SliderDataBean sliderDataBean = MixListUtil.formatterBean(bean);
                        if (bean.isAd()) {
                            slederAdDataList.add(sliderDataBean);
                        } else {
                            sliderDataBeanList.add(sliderDataBean);
                        }
                        // slideCount counts every slide, ads included, because all of them are cut
                        // from the list below.
                        slideCount++;
                    }
                }
            }
            SliderImageViewBase headerView = (SliderImageViewBase) getHeaderView();
            // getCardView is called on listViewLayout with no null check, so a list view must be
            // attached before the first append.
            CompModuleBase cardItem = (CompModuleBase) listViewLayout.getCardView();
            if (cardItem != null) {
                // The card view gets the module items; if it reports they should not be shown, the
                // card header is removed from the list, which needs listViewLayout to be a
                // ListViewLayout.
                cardItem.initData(moduleItems, new CompModuleBase.INavigatorListener() {
                    @Override
                    public void handleCompModuleView(boolean isShow) {
                        if (!isShow) {
                            ((ListViewLayout) listViewLayout).removeCardHeaderView();
                        }
                    }
                });
            }

            // Leading slide and module items are shown in the header, so drop them from the list data
            ArrayList tempList = new ArrayList();
            tempList.addAll(_datas);
            _datas.clear();
            // The cut is by position. For example, 10 items with 2 modules and 3 slides give
            // startIndex 5 and keep items 5 to 9, which assumes those five come first. If the page
            // holds no more than startIndex items, nothing is appended.
            int startIndex = slideCount+moduleItems.size();

            if (tempList.size() > startIndex) {
                _datas.addAll(tempList.subList(startIndex, tempList.size()));
            }

        }
        super.appendData(_datas);

    }


    @Override
    public int getCount() {
        // The row count is the item count divided by columnNum, rounded up: 7 items in 3 columns
        // give 2 full rows plus one partial row, so 3 rows.
        return items == null ? 0 : items.size() % columnNum == 0 ? items.size() / columnNum : (items.size() / columnNum + 1);
    }


    @Override
    public View getView(int _position, View convertView, ViewGroup parent) {
        List<NewsBean> newsBeanList = new ArrayList<>();
        // Row _position starts at item _position * columnNum; with 3 columns, row 2 starts at item
        // 6, and the checks below keep a last partial row from reading past the end.
        int position = _position * columnNum;
        newsBeanList.add((NewsBean) items.get(position));
        if (columnNum > 1 && position + 1 < items.size()) {
            newsBeanList.add((NewsBean) items.get(position + 1));
        }
        if (columnNum == 3 && position + 2 < items.size()) {
            newsBeanList.add((NewsBean) items.get(position + 2));
        }
        final MixStyle5ListViewHolder holder;
        MixListStyle5BaseUI itemView;
        // The view class comes from the first item's cssid only when a new view is built; a
        // recycled convertView is reused as it is, whatever the new row's cssid. Setup runs once
        // per created view.
        if (convertView == null) {
            holder = new MixStyle5ListViewHolder();
            itemView = getViewByCssid(newsBeanList.get(0).getCssid());
            itemView.setParams(columnNum);
            itemView.setModuleData(sign, module_data, listStyle_data);
            itemView.initView(holder, itemView, fdb);
            itemView.setImageSize();
            itemView.resetView(holder, itemView);
            itemView.setTag(holder);

        } else {
            itemView = (MixListStyle5BaseUI) convertView;
            holder = (MixStyle5ListViewHolder) itemView.getTag();
        }
        // Binds the one to three items of this row on every call, for new and recycled views
        // alike.
        itemView.setData(holder, newsBeanList);
        return itemView;
    }


    public MixListStyle5BaseUI getViewByCssid(String cssid) {
        // Case 0 and the default both build MixListStyle5UI0 and tag it with cssid "1"; only case
        // 1 keeps the caller's string.
        int css_id = ConvertUtils.toInt(cssid, 0);
        MixListStyle5BaseUI itemView;
        switch (css_id) {
            case 0:
                itemView = MixListStyle5UI0.getInstance(mContext);
                itemView.setCssid("1");
                break;
            case 1:
                itemView = MixListStyle5UI1.getInstance(mContext);
                itemView.setCssid(cssid);
                break;
            default://无样式情况下走cssid==1样式
                itemView = MixListStyle5UI0.getInstance(mContext);
                itemView.setCssid("1");
                break;
        }
        return itemView;
    }


    private void initImageView(List headerItems, int pos, final SliderImageViewItem slideItem) {
        final SliderDataBean bean = (SliderDataBean) headerItems.get(pos);
        // The date and title overlay is filled only when the slide item has a suspend view; the
        // date reads month, a month label from resources, day and a day label.
        if (slideItem.getSlider_suspend_view() != null) {
            slideItem.getSuspend_date().setText(DataConvertUtil.formatTime(bean.getPublish_time(), "MM" + Util.getString(R.string.mix_month) + "dd" + Util.getString(R.string.mix_day)));
            slideItem.getSuspend_title().setText(bean.getTitle());
        }
        ImageView imageView = slideItem.getImageView();
        if (!TextUtils.isEmpty(bean.getImgUrl())) {
            // The image is requested at the full Variable.WIDTH with a 0.56 height ratio, e.g.
            // 1080 by (int) 604.8 = 604; with no URL the loading placeholder is shown instead.
            String url = Util.getImageUrlByWidthHeight(bean.getImgUrl(), Variable.WIDTH, (int) (Variable.WIDTH * 0.56));
            ImageLoaderUtil.loadingImg(mContext, url, imageView, ImageLoaderUtil.loading_400);
        } else {
            ThemeUtil.setImageResource(mContext, imageView, ImageLoaderUtil.loading_400);
        }

        // On tap, slide statistics are recorded when there is an outlink, then the app navigates
        // to the slide's module with its title and id, then records an ad click for ads or saves a
        // browse-history entry for ordinary slides.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(bean.getOutlink())) {
                    NewsJsonUtil.onNewsSlideStatiticsAction(mContext, bean);
                }
                Map<String, String> map = new HashMap<String, String>();
                map.put("title", bean.getTitle());
                Bundle b = new Bundle();
                b.putString("id", bean.getId());
                Go2Util.goTo(mContext, Go2Util.join(bean.getModule_id(), "", map), bean.getOutlink(), "", b);

                if (bean.isAd()) {
                    Util.customADStatistics(mContext, "2", bean.getOutlink(), bean.getAd_id(), bean.getTitle(), bean.getClktracker());
                } else {
                    BrowseHistoryDBUtil.save(fdb, bean.getContent_id(), bean.getId(), bean.getContent_fromid(), bean.getImgUrl(), bean.getOutlink(), bean.getModule_id(), bean.getTitle(), bean.getPublish_time(), "");
                }

            }
        });

    }


}
