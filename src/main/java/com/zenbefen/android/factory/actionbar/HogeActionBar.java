package com.zenbefen.android.factory.actionbar;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.R;
import com.zenbefen.android.factory.util.Util;

/**
 * The screens' title bar: a back view (menu id -2), a title and the menus added on its right.
 * A tap on the back view or a menu tells the listener its id.
 */
public class HogeActionBar extends LinearLayout {

    public static final int BACK = -2;

    public interface OnMenuClickListener {
        void onMenuClick(int mid, View v);
    }

    private final ImageView backView;
    private final TextView titleView;
    private final LinearLayout menuLayout;
    private OnMenuClickListener listener;

    public HogeActionBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.parseColor("#ff4c87"));
        backView = new ImageView(context);
        backView.setImageResource(R.drawable.actionbar_back);
        backView.setPadding(Util.toDip(12), 0, Util.toDip(12), 0);
        addView(backView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(18);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        addView(titleView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        menuLayout = new LinearLayout(context);
        addView(menuLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        listen(backView, BACK);
    }

    public void setOnMenuClickListener(OnMenuClickListener listener) {
        this.listener = listener;
    }

    public void setTitle(String title) {
        titleView.setText(title);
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
