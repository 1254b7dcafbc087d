/*
 * Spacing for a grid RecyclerView: it leaves mSpace under every row except the last and splits
 * mSpace between neighbouring columns, leaving the outer edges without any. The span count is read
 * from the parent's GridLayoutManager on every call, so the spacing follows column changes made on
 * the parent.
 */
package com.zenbefen.android.factory.views;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ContributeItemDecoration extends RecyclerView.ItemDecoration {

    private int mSpace;

    // Constructors

    public ContributeItemDecoration(int space) {
        this.mSpace = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        // span_count is -1 when the layout manager is not a grid, and the modulo steps below need
        // a positive count.
        int span_count = getSpanCount(parent);
        int childCount = parent.getAdapter().getItemCount();
        int position = parent.getChildAdapterPosition(view);
        int left = 0;
        int right = 0;
        int bottom = 0;
        int count;
        // count is how many items the last row holds. With 7 items in 3 columns it is 1, so only
        // position 6 gets no bottom space; with 6 items it is 3, so positions 3 to 5 get none.
        if (childCount % span_count == 0) {//最后一行子项个数
            count = span_count;
        } else {
            count = childCount % span_count;
        }

        if (position >= (childCount - count)) {//最后一行
            bottom = 0;
        } else {
            bottom = mSpace;
        }

        // With integer halves, a space of 15 puts 7 on each inner edge. In two columns, the second
        // column is the last and gets 7 on its left only.
        if (position % span_count == 0) {//每行第一个
            right = mSpace / 2;
            left = 0;
        } else if (span_count - 1 == position % span_count) {//每行最后一个
            right = 0;
            left = mSpace / 2;
        } else {
            right = mSpace / 2;
            left = mSpace / 2;
        }

        outRect.bottom = bottom;
        outRect.right = right;
        outRect.left = left;
    }

    private int getSpanCount(RecyclerView parent) {
        // 列数
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }
}
