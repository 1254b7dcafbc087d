package com.zenbefen.android.factory.util;

import android.content.Context;

import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.bean.SliderDataBean;

import net.tsz.afinal.db.FinalDb;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads news answers. A content answer is an object: "list" holds a page of items (slides
 * first, flagged is_slide), "turn" the marquee's items. An ad answer is an array of ads.
 */
public class NewsJsonUtil {

    private static String loadedId = "";
    private static int loadedCount;

    /** The page's items, less those whose id is in loadedId (ids joined by commas). */
    public static ArrayList<NewsBean> getNewsBeanList(FinalDb fdb, String json, int offset, String loadedId) {
        ArrayList<NewsBean> list = new ArrayList<>();
        for (NewsBean bean : items(json, "list")) {
            if (!("," + loadedId + ",").contains("," + bean.getId() + ",")) {
                list.add(bean);
            }
        }
        return list;
    }

    /** As getNewsBeanList; getLoadedId and getLoadedCount then tell the ids so far and the page's size. */
    public static ArrayList<NewsBean> getNewsList(FinalDb fdb, String json, int offset, String loadedId) {
        ArrayList<NewsBean> list = getNewsBeanList(fdb, json, offset, loadedId);
        List<NewsBean> page = items(json, "list");
        StringBuilder ids = new StringBuilder(loadedId);
        for (NewsBean bean : page) {
            ids.append(ids.length() == 0 ? "" : ",").append(bean.getId());
        }
        NewsJsonUtil.loadedId = ids.toString();
        loadedCount = page.size();
        return list;
    }

    public static String getLoadedId() {
        return loadedId;
    }

    public static int getLoadedCount() {
        return loadedCount;
    }

    public static ArrayList<NewsBean> getNewsListOfSlide(JSONObject json) {
        ArrayList<NewsBean> slides = new ArrayList<>();
        for (NewsBean bean : items(json.toString(), "list")) {
            if (bean.isSlide()) {
                slides.add(bean);
            }
        }
        return slides;
    }

    public static ArrayList<NewsBean> getNewsListOfTurn(JSONObject json) {
        return items(json.toString(), "turn");
    }

    public static List<NewsBean> getNewsAdBean(String json) {
        ArrayList<NewsBean> ads = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                ads.add(new NewsBean(array.getJSONObject(i).put("is_ad", "1")));
            }
        } catch (Exception e) {
            ads.clear();
        }
        return ads;
    }

    /** Reports a visit to an out-link item to the news statistics service, which is not part of this app. */
    public static void onNewsStatiticsAction(Context context, NewsBean bean) {
    }

    /** As onNewsStatiticsAction, for a slide. */
    public static void onNewsSlideStatiticsAction(Context context, SliderDataBean bean) {
    }

    /** The items of the answer's array at key; those read before a fault in the JSON. */
    private static ArrayList<NewsBean> items(String json, String key) {
        ArrayList<NewsBean> list = new ArrayList<>();
        try {
            JSONArray array = new JSONObject(json).getJSONArray(key);
            for (int i = 0; i < array.length(); i++) {
                list.add(new NewsBean(array.getJSONObject(i)));
            }
        } catch (Exception e) {
            // A missing or broken array ends the list.
        }
        return list;
    }
}
