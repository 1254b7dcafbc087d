/*
 * Builds a white vertical panel: a tip, one row per column, and a done button. Row taps reorder
 * the passed list in place, and fill redraws the rows after each move. Done saves that order
 * through ColumnSortUtil, removes the panel from its parent, and calls back with the same list
 * object.
 */
package com.zenbefen.android.factory.views.tab;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.R;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.util.Util;

import java.util.ArrayList;

/**
 * Sorts a module's columns: a tap on a column moves it to the front; done keeps the order and
 * tells the listener the columns and where the column that was showing now is.
 */
public class TabSortBaseView extends LinearLayout {

    public interface ITabSort {
        void callBack(ArrayList<TagBean> merge, int index);
    }

    /**
     * The caller's list, not a copy, so the caller sees every move.
     */
    private final ArrayList<TagBean> list;
    private final LinearLayout rows;

    public TabSortBaseView(Context context, final ArrayList<TagBean> list, final String currentId, final ColumnSortUtil sortUtil, final ITabSort listener) {
        super(context);
        this.list = list;
        setOrientation(VERTICAL);
        setBackgroundColor(0xffffffff);
        // A clickable panel takes its taps itself, so they don't reach the views under it.
        setClickable(true);
        addView(text(R.string.column_sort_tip));
        rows = new LinearLayout(context);
        rows.setOrientation(VERTICAL);
        addView(rows);
        TextView done = text(R.string.column_sort_done);
        done.setTextColor(0xffff4c87);
        addView(done);
        fill();
        done.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sortUtil.save(list);
                ((ViewGroup) getParent()).removeView(TabSortBaseView.this);
                // Stays 0 when no column has currentId; with duplicate ids, the loop keeps the
                // last match.
                int index = 0;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getId().equals(currentId)) {
                        index = i;
                    }
                }
                listener.callBack(list, index);
            }
        });
    }

    private TextView text(int resId) {
        TextView view = new TextView(getContext());
        view.setText(resId);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, Util.toDip(12), 0, Util.toDip(12));
        return view;
    }

    private void fill() {
        rows.removeAllViews();
        for (final TagBean tag : list) {
            TextView row = Util.getNewTextView(getContext());
            row.setText(tag.getName());
            row.setTextColor(0xff333333);
            row.setPadding(Util.toDip(16), Util.toDip(12), Util.toDip(16), Util.toDip(12));
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example: with [A, B, C], tapping C removes it to give [A, B], and adding at
                    // 0 gives [C, A, B].
                    list.remove(tag);
                    list.add(0, tag);
                    // All rows are rebuilt because their order on screen comes from the list
                    // order.
                    fill();
                }
            });
            rows.addView(row);
        }
    }
}
