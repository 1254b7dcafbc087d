package com.zenbefen.android.factory.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.util.CustomToast;

import net.tsz.afinal.db.FinalDb;

import java.util.HashMap;
import java.util.Map;

/**
 * A screen with the action bar above its layout. Its intent's extras are the bundle; their sign
 * names the module whose module_data it reads.
 */
public class BaseSimpleActivity extends BaseActivity implements HogeActionBar.OnMenuClickListener {

    protected Activity mActivity;
    protected HogeActionBar actionBar;
    protected FinalDb fdb;
    protected Bundle bundle;
    protected String sign;
    protected Map<String, String> module_data = new HashMap<>();
    protected DataRequestUtil mDataRequestUtil;
    /** The status bar's height, for layouts drawn beneath it. */
    protected int barHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        bundle = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        sign = bundle.getString("sign");
        if (ConfigureUtils.getModuleData(sign) != null) {
            module_data = ConfigureUtils.getModuleData(sign);
        }
        fdb = Util.getFinalDb();
        mDataRequestUtil = DataRequestUtil.getInstance(this);
        int statusBar = getResources().getIdentifier("status_bar_height", "dimen", "android");
        barHeight = statusBar == 0 ? 0 : getResources().getDimensionPixelSize(statusBar);
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(layoutResID, true);
    }

    /**
     * The layout below the action bar; without it below (or with the bar hidden by
     * initActionBar), the bar lies over the layout's top.
     */
    public void setContentView(int layoutResID, boolean belowActionBar) {
        actionBar = new HogeActionBar(this);
        actionBar.setOnMenuClickListener(this);
        actionBar.setHide_actionBar(!belowActionBar);
        FrameLayout root = new FrameLayout(this);
        View content = LayoutInflater.from(this).inflate(layoutResID, root, false);
        super.setContentView(root);
        initActionBar();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.topMargin = actionBar.isHide_actionBar() ? 0 : Util.toDip(48);
        root.addView(content, params);
        root.addView(actionBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, Util.toDip(48)));
    }

    /** Title and colour from the module's name and the config. */
    protected void initActionBar() {
        actionBar.setTitle(ConfigureUtils.getMultiValue(module_data, "name", ""));
        actionBar.setBackgroundColor(ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/navBarBackground", "#ff4c87"));
    }

    /** The back view goes back. */
    @Override
    public void onMenuClick(int mid, View v) {
        if (mid == HogeActionBar.BACK) {
            goBack();
        }
    }

    public void showToast(int resId, int duration) {
        CustomToast.showToast(this, getString(resId), duration);
    }

    public void showToast(String message) {
        CustomToast.showToast(this, message, 0);
    }

    @Override
    public void onBackPressed() {
        goBack();
    }
}
