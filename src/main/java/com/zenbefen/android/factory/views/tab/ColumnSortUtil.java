package com.zenbefen.android.factory.views.tab;

import android.text.TextUtils;

import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.util.Util;

import net.tsz.afinal.db.FinalDb;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** A module's order of its columns, kept in the local store by the column ids. */
public class ColumnSortUtil {

    private final FinalDb fdb;
    private final String key;

    public ColumnSortUtil(FinalDb fdb, String sign) {
        this.fdb = fdb;
        key = "column_sort/" + sign;
    }

    public void save(List<TagBean> list) {
        List<String> ids = new ArrayList<>();
        for (TagBean tag : list) {
            ids.add(tag.getId());
        }
        Util.save(fdb, DBListBean.class, TextUtils.join(",", ids), key);
    }

    /**
     * With openColumnSort 1 and a kept order: the columns in that order, the ones it does not hold
     * after them as they came; else the list itself. The last two (filters) are not used here.
     */
    public List<TagBean> getComparedList2(ArrayList<TagBean> list, int openColumnSort, Object hide, Object fixed) {
        DBListBean saved = openColumnSort == 1 ? (DBListBean) Util.find(fdb, DBListBean.class, key) : null;
        if (saved == null) {
            return list;
        }
        final List<String> order = Arrays.asList(saved.getData().split(","));
        ArrayList<TagBean> sorted = new ArrayList<>(list);
        Collections.sort(sorted, new Comparator<TagBean>() {
            @Override
            public int compare(TagBean a, TagBean b) {
                return rank(order, a) - rank(order, b);
            }
        });
        return sorted;
    }

    private static int rank(List<String> order, TagBean tag) {
        int i = order.indexOf(tag.getId());
        return i < 0 ? order.size() : i;
    }
}
