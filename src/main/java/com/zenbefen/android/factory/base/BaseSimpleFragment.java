package com.zenbefen.android.factory.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zenbefen.android.factory.R;
import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.interfaces.ContentView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.SharedPreferenceService;

import net.tsz.afinal.db.FinalDb;

import java.util.HashMap;
import java.util.Map;

/**
 * A module's screen: the action bar above the content that the subclass makes. The host hands it
 * its sign, and the config gives its module_data and api_data.
 */
public abstract class BaseSimpleFragment extends Fragment implements HogeActionBar.OnMenuClickListener {

    protected String sign;
    protected Map<String, String> module_data = new HashMap<>();
    protected Map<String, String> api_data = new HashMap<>();
    protected Context mContext;
    protected Activity mActivity;
    protected HogeActionBar actionBar;
    protected FinalDb fdb;
    protected SharedPreferenceService mSharedPreferenceService;
    protected View mRequestLayout;
    protected View mLoadingFailureLayout;
    /** The module's API params that the host hands over (argument mxu_param), or null. */
    protected String mxu_param;
    /** A layer over the content, for views that cover it. */
    protected FrameLayout layout_4;
    protected DataRequestUtil mDataRequestUtil;
    /** The tab that dynamicChangeTab moves to. */
    protected int index;
    /** The content view, for screens that keep the one they made. */
    protected View mContentView;

    protected abstract View getContentView(LayoutInflater inflater);

    /** Whether the content lies below the action bar (else the bar lies over its top). */
    protected boolean isBelowActionBar() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        mContext = mActivity;
        fdb = Util.getFinalDb();
        mDataRequestUtil = DataRequestUtil.getInstance(mContext);
        mSharedPreferenceService = SharedPreferenceService.getInstance(mContext);
        if (getArguments() != null) {
            sign = getArguments().getString("sign");
            mxu_param = getArguments().getString("mxu_param");
        }
        Map<String, String> module = ConfigureUtils.getModuleData(sign);
        if (module != null) {
            module_data = module;
            api_data = ConfigureUtils.toMap(module.get("api_data"));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(mContext);
        actionBar = new HogeActionBar(mContext);
        actionBar.setOnMenuClickListener(this);
        layout_4 = new FrameLayout(mContext);
        View content = getContentView(inflater);
        initActionBar();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.topMargin = actionBar.isHide_actionBar() || !isBelowActionBar() ? 0 : Util.toDip(48);
        root.addView(content, params);
        root.addView(layout_4, new FrameLayout.LayoutParams(params));
        root.addView(actionBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, Util.toDip(48)));
        return root;
    }

    /** Adds the loading and failure layouts to a content view; both start hidden. */
    protected void initBaseViews(View contentView) {
        ViewGroup group = (ViewGroup) contentView;
        mRequestLayout = LayoutInflater.from(mContext).inflate(R.layout.base_request_layout, group, false);
        mLoadingFailureLayout = LayoutInflater.from(mContext).inflate(R.layout.base_failure_layout, group, false);
        mRequestLayout.setVisibility(View.GONE);
        mLoadingFailureLayout.setVisibility(View.GONE);
        group.addView(mRequestLayout);
        group.addView(mLoadingFailureLayout);
    }

    /** Title and colours from the module's name and the config. */
    protected void initActionBar() {
        actionBar.setTitle(ConfigureUtils.getMultiValue(module_data, "name", ""));
        actionBar.setBackgroundColor(ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/navBarBackground", "#ff4c87"));
    }

    /** Moves to the tab at index; screens with tabs do it. */
    protected void dynamicChangeTab() {
    }

    /** The loading layout in place of the content (the first argument is not used here). */
    protected void showProgressView(boolean unused, ContentView content) {
        showState(mRequestLayout, content);
    }

    protected void showContentView(boolean unused, ContentView content) {
        showState(null, content);
    }

    protected void showLoadingFailureContainer(boolean unused, ContentView content) {
        showState(mLoadingFailureLayout, content);
    }

    private void showState(View state, ContentView content) {
        mRequestLayout.setVisibility(state == mRequestLayout ? View.VISIBLE : View.GONE);
        mLoadingFailureLayout.setVisibility(state == mLoadingFailureLayout ? View.VISIBLE : View.GONE);
        content.getView().setVisibility(state == null ? View.VISIBLE : View.GONE);
    }

    /** Closes the screen. */
    public void goBack() {
        if (getActivity() != null) {
            getActivity().finish();
            left2Right();
        }
    }

    /** The closing screen leaves to the right. */
    public void left2Right() {
        getActivity().overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    public void showToast(String message, int duration) {
        CustomToast.showToast(mContext, message, duration);
    }

    /** Receives the events posted through EventUtil while registered there. */
    public void onEventMainThread(EventBean event) {
    }

    /** The back view goes back. */
    @Override
    public void onMenuClick(int mid, View v) {
        if (mid == HogeActionBar.BACK) {
            goBack();
        }
    }
}
