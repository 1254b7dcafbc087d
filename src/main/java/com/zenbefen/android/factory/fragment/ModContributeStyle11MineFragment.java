/*
 * Lists the signed-in user's own contributions, or shows a login prompt if there is no user token.
 * Each call to getContentView inflates the layout only once, but it looks up the views again, sets
 * the listeners again and registers with LoginUtil and EventUtil. onResume checks the token and,
 * when there is one, refreshes the list through onLoadMore. onLoadMore sends the token, the user
 * id and the offset in the request, shows a cached first page while the list is empty, and caches
 * refresh responses under their exact URL. The login button starts the login flow, and a
 * successful login runs onResume again.
 */
package com.zenbefen.android.factory.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.adapter.ModContributeStyle11Adapter;
import com.zenbefen.android.factory.base.BaseActivity;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.ContributeBean;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.modcontributestyle11.R;
import com.zenbefen.android.factory.parse.ContributeJsonUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 投稿 列表
 */

public class ModContributeStyle11MineFragment extends BaseSimpleFragment implements RecyclerDataLoadListener {

    private LinearLayout login_layout;
    private Button submit_login_btn;
    private RecyclerViewLayout mRecyclerViewLayout;
    /**
     * The adapter's item count gives the offset for each load-more request.
     */
    private ModContributeStyle11Adapter adapter;

    /**
     * Five dp converted to pixels; ALLCorner repeats it eight times because setCornerRadii takes
     * an x and a y radius for each of the four corners.
     */
    private int corner = Util.dip2px(5);
    private float[] ALLCorner = {corner, corner, corner, corner, corner, corner, corner, corner};

    @Override
    protected View getContentView(LayoutInflater inflater) {
        // Only the inflation is guarded; the statements after this block run on every call.
        if (mContentView == null) {
            mContentView = inflater.inflate(R.layout.contribute_style11_mine_layout, null);
        }
        // The background colour comes from the module configuration and is white if nothing is
        // configured.
        mContentView.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#ffffff"));
        ViewGroup parent = (ViewGroup) mContentView.getParent();
        if (parent != null) {
            parent.removeView(mContentView);
        }
        // View lookup, listeners and registration all happen on each call to getContentView, while
        // onDestroy unregisters once.
        assignViews();
        setListener();
        LoginUtil.getInstance(mContext).register(this);
        EventUtil.getInstance().register(this);
        return mContentView;
    }

    private void assignViews() {
        mRecyclerViewLayout = (RecyclerViewLayout) mContentView.findViewById(R.id.mlistView);
        submit_login_btn = (Button) mContentView.findViewById(R.id.submit_login_btn);
        login_layout = (LinearLayout) mContentView.findViewById(R.id.login_layout);
        // Pull-up loading starts off; the first parsed response in onLoadMore turns it on.
        mRecyclerViewLayout.setPullLoadEnable(false);
        mRecyclerViewLayout.setListLoadCall(ModContributeStyle11MineFragment.this);
        mRecyclerViewLayout.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#ffffff"));
        adapter = new ModContributeStyle11Adapter(mContext, sign);
        mRecyclerViewLayout.setAdapter(adapter);
    }

    /**
     * 获取新的图标按钮效果
     */

    public StateListDrawable getModuleIconSelector() {
        // A StateListDrawable uses the first state that matches, in the order they are added, so a
        // button that is both focused and pressed keeps the configured colour; the empty state set
        // comes last and acts as the default.
        StateListDrawable drawable = new StateListDrawable();
        GradientDrawable sel = new GradientDrawable();
        sel.setCornerRadii(ALLCorner);
        sel.setShape(GradientDrawable.RECTANGLE);
        sel.setColor(ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", "#2f8dd2"));

        GradientDrawable press = new GradientDrawable();
        press.setCornerRadii(ALLCorner);
        press.setShape(GradientDrawable.RECTANGLE);
        press.setColor(Color.parseColor("#dddddd"));
        drawable.addState(new int[]{android.R.attr.state_focused}, sel);
        drawable.addState(new int[]{android.R.attr.state_pressed}, press);
        drawable.addState(new int[]{android.R.attr.state_selected}, sel);
        drawable.addState(new int[]{}, sel);
        return drawable;
    }

    private void setListener() {
        submit_login_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login flow is tied to this module's sign.
                LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                    @Override
                    public void onLoginSuccess(Context mContext) {
                        // Running onResume again checks the new token and loads the list.
                        ModContributeStyle11MineFragment.this.onResume();
                    }

                    @Override
                    public void onLoginCancel(Context mContext) {
                        ((BaseActivity) mContext).goBack();
                    }
                });
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // An empty user token means no one is signed in, so the list is hidden and the login
        // prompt is shown.
        if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            Util.setVisibility(login_layout, View.VISIBLE);
            Util.setVisibility(mRecyclerViewLayout, View.GONE);
        } else {
            Util.setVisibility(login_layout, View.GONE);
            Util.setVisibility(mRecyclerViewLayout, View.VISIBLE);
            // Every resume with a token reloads the list from offset 0.
            onLoadMore(mRecyclerViewLayout, true);
        }
    }

    @Override
    public void onLoadMore(final RecyclerListener recyclerLayout, final boolean isRefresh) {
        int offset = isRefresh ? 0 : adapter.getAdapterItemCount();
        // The map values are passed to ConfigureUtils.getUrl, so the token, user id and offset are
        // all part of the URL and therefore of the cache key.
        final Map<String, String> targetMap = new HashMap<String, String>();
        targetMap.put("access_token", Variable.SETTING_USER_TOKEN);
        targetMap.put("user_id", Variable.SETTING_USER_ID);
        targetMap.put("offset", "" + offset);
        final String url = ConfigureUtils.getUrl(api_data, "contribute_show_self", targetMap);

        // The cache is shown only when refreshing an empty list, which gives the user content
        // before the network answers.
        if (isRefresh && adapter.getAdapterItemCount() == 0) {
            DBListBean dbListBean = (DBListBean) Util.find(fdb, DBListBean.class, url);
            if (dbListBean != null && dbListBean != null) {// 从本地数据库获取数据，显示
                ArrayList<ContributeBean> list = ContributeJsonUtil.getSubmitList(dbListBean.getData());
                if (list != null && list.size() > 0) {
                    adapter.clearData();
                    adapter.appendData(list);
                    recyclerLayout.showData(false);
                }
            }
        }
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String responseContent) {
                try {
                    // For invalid data, a refresh clears the list and caches the response, while a
                    // load-more shows "no more data", turns off pull-up loading and returns
                    // without caching.
                    if (!ValidateHelper.isHogeValidData(mContext, responseContent, false)) {
                        if (isRefresh) {
                            adapter.clearData();
                        }
                        if (!isRefresh) {
                            CustomToast.showToast(mContext, getResources().getString(R.string.no_more_data), 0);
                            recyclerLayout.setPullLoadEnable(false);
                        }

                        if (!isRefresh) {
                            return;
                        }

                        // 添加缓存
                        Util.save(fdb, DBListBean.class, responseContent, url);
                        return;
                    }
                    // Only refresh pages are cached, because load-more pages are never read back
                    // from the cache.
                    if (isRefresh) {// 添加缓存
                        Util.save(fdb, DBListBean.class, responseContent, url);
                    }
                    ArrayList<ContributeBean> list = ContributeJsonUtil.getSubmitList(responseContent);
                    if (list.size() == 0) {
                        if (isRefresh) {
                            adapter.clearData();
                        }
                        if (!isRefresh) {
                            CustomToast.showToast(mContext, getResources().getString(R.string.no_more_data), 0);
                        }
                    } else {
                        if (isRefresh) {
                            adapter.clearData();
                        }
                        adapter.appendData(list);
                    }
                    // Every parsed response turns pull-up loading on, even an empty load-more
                    // page.
                    recyclerLayout.setPullLoadEnable(true);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The list leaves its loading state after every success callback, including an
                    // early return.
                    recyclerLayout.showData(false);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String message) {
                // A failed request stops the spinner and shows the error; the failure view appears
                // only if the adapter has no items.
                recyclerLayout.stopRefresh();
                ValidateHelper.showFailureError(mActivity, message);
                if (adapter.getAdapterItemCount() == 0) {
                    recyclerLayout.showFailure();
                }
            }
        });
    }

    @Override
    public void onEventMainThread(EventBean event) {
        super.onEventMainThread(event);
        // Only the fragment the user can currently see scrolls its list back to the top.
        if (EventUtil.isEvent(event, "sign", Constants.RefreshData)) {
            if (getUserVisibleHint()) {// 判断当前是否显示
                mRecyclerViewLayout.getRecyclerview().smoothScrollToPosition(0);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes this fragment from both registries it joined in getContentView.
        LoginUtil.getInstance(mContext).unregister(this);
        EventUtil.getInstance().unregister(this);
    }

}
