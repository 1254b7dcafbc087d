package com.zenbefen.android.factory.actionbar;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.R;
import com.zenbefen.android.factory.util.Util;

/**
 * The screens' title bar: a back view (menu id -2), a title and the menus added on its right,
 * over a divider line. A tap on the back view or a menu tells the listener its id. A hidden
 * action bar (setHide_actionBar) takes no room: the screen's content starts beneath it.
 */
public class HogeActionBar extends LinearLayout {

    public static final int BACK = -2;

    public interface OnMenuClickListener {
        void onMenuClick(int mid, View v);
    }

    private final ImageView backView;
    private final TextView titleView;
    private final LinearLayout menuLayout;
    private final View divider;
    private OnMenuClickListener listener;
    private boolean hide_actionBar;

    public HogeActionBar(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#ff4c87"));
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        divider = new View(context);
        divider.setBackgroundColor(Color.parseColor("#dddddd"));
        addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        backView = new ImageView(context);
        backView.setImageResource(R.drawable.actionbar_back);
        backView.setPadding(Util.toDip(12), 0, Util.toDip(12), 0);
        bar.addView(backView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(18);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        // The title's area keeps its room when the title view is hidden, so the menus stay at the right.
        FrameLayout titleArea = new FrameLayout(context);
        titleArea.addView(titleView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        bar.addView(titleArea, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        menuLayout = new LinearLayout(context);
        bar.addView(menuLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        listen(backView, BACK);
    }

    public void setOnMenuClickListener(OnMenuClickListener listener) {
        this.listener = listener;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public View getTitleView() {
        return titleView;
    }

    public View getBackView() {
        return backView;
    }

    public void setBackView(int drawableRes) {
        backView.setImageResource(drawableRes);
    }

    public void setDividerVisible(boolean visible) {
        divider.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setDividerColor(int color) {
        divider.setBackgroundColor(color);
    }

    public void setHide_actionBar(boolean hide) {
        hide_actionBar = hide;
    }

    public boolean isHide_actionBar() {
        return hide_actionBar;
    }

    public void removeMenu(int id) {
        View menu = menuLayout.findViewById(id);
        if (menu != null) {
            menuLayout.removeView(menu);
        }
    }

    /** Adds a menu view with its id; the third argument is kept for callers and has no effect. */
    public void addMenu(int id, View view, boolean unused) {
        view.setId(id);
        listen(view, id);
        menuLayout.addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    private void listen(final View view, final int id) {
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onMenuClick(id, v);
                }
            }
        });
    }
}
