package com.zenbefen.android.factory.adapter;

import android.view.View;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * A list's adapter over the items that its pages bring. Extra items handed in with setExData
 * (such as ads) join the next page appended, after its items.
 */
public abstract class DataListAdapter extends BaseAdapter {

    /** A row's calls back to its list; the rows here make none. */
    public interface ItemViewCallBack {
    }

    protected ArrayList items = new ArrayList();
    /** The list view that shows this adapter (a DataListView), or null. */
    protected View listView;
    private ArrayList exData;

    public DataListAdapter() {
    }

    public DataListAdapter(ItemViewCallBack callBack) {
    }

    public void setListView(View listView) {
        this.listView = listView;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void appendData(ArrayList data) {
        items.addAll(data);
        if (exData != null) {
            items.addAll(exData);
            exData = null;
        }
        notifyDataSetChanged();
    }

    public void clearData() {
        items.clear();
        notifyDataSetChanged();
    }

    public void setExData(ArrayList exData) {
        this.exData = exData == null ? null : new ArrayList(exData);
    }
}
