package com.zenbefen.android.factory.views.comp;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.R;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.navigator.bean.NavBean;
import com.zenbefen.android.util.HGLNet;

import java.util.List;
import java.util.Map;

/**
 * A module's column bar: a tab for each column, the current one in the app's colour, and a sort
 * button at its end when the module sorts its columns. It loads the columns from the module's API.
 */
public class CompColumnBarBase extends LinearLayout {

    public interface IColumnNavigatorListener {
        /** navBean is null here: the columns are in the answer. */
        void success(NavBean navBean, String response);

        void error();
    }

    private final Map<String, String> module_data;
    private final LinearLayout tabs;
    private final TextView sortButton;

    public CompColumnBarBase(Context context, Map<String, String> module_data) {
        super(context);
        this.module_data = module_data;
        setBackgroundColor(0xffffffff);
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        scroll.setHorizontalScrollBarEnabled(false);
        tabs = new LinearLayout(context);
        scroll.addView(tabs, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(scroll, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        sortButton = tab(context, getResources().getString(R.string.column_sort));
        sortButton.setVisibility(GONE);
        addView(sortButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    private TextView tab(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setPadding(Util.toDip(12), 0, Util.toDip(12), 0);
        view.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#ff4c87"), 0xff333333}));
        return view;
    }

    /** Asks the module's API at apiKey, with mxuParam added, for the columns. */
    public void initNavigatorData(Context context, String apiKey, String mxuParam, final IColumnNavigatorListener listener) {
        final Context ctx = context;
        String url = ConfigureUtils.getUrl(ConfigureUtils.toMap(module_data.get("api_data")), apiKey) + (mxuParam == null ? "" : mxuParam);
        DataRequestUtil.getInstance(context).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (ValidateHelper.isValidData(ctx, response)) {
                    listener.success(null, response);
                } else {
                    listener.error();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                listener.error();
            }
        });
    }

    /** Whether the current column is an out-link; the columns here carry none. */
    public boolean isOutLinkTag() {
        return false;
    }

    /** A tab for each column; a tap turns the pager to it. */
    public void setTabs(List<TabData> data, final ViewPager pager) {
        tabs.removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            final int index = i;
            TextView view = tab(getContext(), data.get(i).getTitle());
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(index);
                }
            });
            tabs.addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        select(pager.getCurrentItem());
    }

    /** The bar's height in pixels. */
    public int getColumnBarHeight() {
        return Util.toDip(40);
    }

    public void select(int index) {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).setSelected(i == index);
        }
    }

    /** Shows the sort button, which calls the listener. */
    public void setSortListener(OnClickListener listener) {
        sortButton.setVisibility(VISIBLE);
        sortButton.setOnClickListener(listener);
    }
}
