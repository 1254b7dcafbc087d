/*
 * Row variant that shows the contribution's pictures in a nested grid filled by
 * Contribute11PicAdapter. assignView builds the adapter once per holder. setData picks two columns
 * for exactly four pictures and three otherwise, attaches a spacing decoration and replaces the
 * adapter's items. setListener sends both a row tap and a picture tap to the same detail route for
 * the bound bean.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zenbefen.android.factory.adapter.Contribute11PicAdapter;
import com.zenbefen.android.factory.bean.ContributeBean;
import com.zenbefen.android.factory.interfaces.OnItemClickListener;
import com.zenbefen.android.factory.modcontributestyle11.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;

import java.util.HashMap;
import java.util.Map;

public class Contribute11UI3 extends Contribute11BaseUI {

    private RecyclerView recyclerView;
    private Contribute11PicAdapter picAdapter;
    private SparseArray<RecyclerView.ItemDecoration> mItemDecorations;

    public Contribute11UI3(Context context, ViewGroup view) {
        super(context, LayoutInflater.from(context).inflate(R.layout.contribute11_item3, view, false));
    }

    @Override
    public void assignView() {
        super.assignView();
        // Created together with the adapter, so setData and setListener can use them on every
        // bind.
        mItemDecorations = new SparseArray<>();
        recyclerView = retrieveView(R.id.pic_list);
        picAdapter = new Contribute11PicAdapter(mContext);
        recyclerView.setAdapter(picAdapter);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.requestFocus();
        // With nested scrolling off, the outer list handles scroll gestures that start over the
        // grid.
        recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public void setData(ContributeBean bean, int position) {
        super.setData(bean, position);
        if (bean.getPicsList() != null) {
            // A new layout manager is set on every bind. Four pictures form a 2-by-2 block, while
            // five use three columns over two rows.
            if (bean.getPicsList().size() == 4) {
                recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
            } else {
                recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
            }

            RecyclerView.ItemDecoration itemDecoration = getItemDecorationAt(position);
            if (itemDecoration == null) {
                // The grid gets its one decoration on the first bind, and later positions share it.
                if (recyclerView.getItemDecorationCount() == 0) {
                    recyclerView.addItemDecoration(new ContributeItemDecoration(Util.toDip(5f)));
                }
                // Records decoration 0 under this position, so a later bind of the same position
                // skips the check.
                mItemDecorations.put(position, recyclerView.getItemDecorationAt(0));
            }
            // Clearing first keeps pictures from a previously bound item out of the grid.
            picAdapter.clearData();
            picAdapter.appendData(bean.getPicsList());
        }
    }

    @Override
    public void setListener(final ContributeBean bean) {
        super.setListener(bean);
        // Each bind replaces the picture listener, so a tap routes to the bean bound last.
        picAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void setOnItemClickListener(int position) {
                super.setOnItemClickListener(position);
                Map<String, String> args = new HashMap<>();
                args.put("id", bean.getId());
                Go2Util.goTo(mContext, Go2Util.join(sign, "ModContributeStyle11Detail1", args), "", "", null);
            }
        });
    }

    public RecyclerView.ItemDecoration getItemDecorationAt(int position) {
        return mItemDecorations.get(position);
    }
}
