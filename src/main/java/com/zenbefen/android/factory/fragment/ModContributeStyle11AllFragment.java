/*
 * Shows a tabbed list of contributions in which each tab is a tag column, with a loading view and
 * a tap-to-retry failure view. On start, if no list response has arrived yet, the fragment waits
 * 300 ms and then loads the tags. It reads any cached tag list first, then requests the column
 * URL, and falls back to the cached tags or to a single default tag. The tags go to
 * ContributeListDataPagerView, which calls back onLoadMore to fill each tab page by page. Refresh
 * responses are cached under their exact URL, and a refresh of an empty list shows that cached
 * page before the network answers.
 */
package com.zenbefen.android.factory.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zenbefen.android.factory.ContributeListDataPagerView;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.ContributeBean;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.modcontributestyle11.R;
import com.zenbefen.android.factory.parse.ContributeJsonUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;

/**
 * 投稿
 */

public class ModContributeStyle11AllFragment extends BaseSimpleFragment implements RecyclerDataLoadListener {

    /**
     * Pager view that holds the tabs and their recycler lists; it calls this fragment's onLoadMore
     * whenever a list needs a page.
     */
    private ContributeListDataPagerView dataList;
    /**
     * Becomes true in onLoadMore's finally block once any list response has arrived; while it is
     * false, every onStart shows the loading view and reloads the tags.
     */
    public boolean dataIsInView = false;
    private FrameLayout page_layout;
    /**
     * Tag columns shown as tabs, filled from the cache, the network response or setDefaultTag.
     */
    private ArrayList<TagBean> tag_list;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        // The view is inflated and wired only once, so later calls reuse the same pager and do not
        // register for events a second time.
        if (mContentView == null) {
            mContentView = inflater.inflate(R.layout.contribute11_main_layout, null);
            initBaseViews(mContentView);
            page_layout = (FrameLayout) mContentView.findViewById(R.id.pager_layout);
            dataList = new ContributeListDataPagerView(mContext, module_data, actionBar, sign);
            dataList.setListLoadCall(ModContributeStyle11AllFragment.this);
            page_layout.addView(dataList);
            setListener();
            EventUtil.getInstance().register(this);
        }

        // A reused view may still be attached to its previous container, and Android will not add
        // a view that already has a parent, so it is detached here first.
        ViewGroup parent = (ViewGroup) mContentView.getParent();
        if (parent != null) {
            parent.removeView(mContentView);
        }
        return mContentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The loading view stays up for the 300 ms delay and for the tag request that follows.
        if (!dataIsInView) {
            mRequestLayout.setVisibility(View.VISIBLE);
            mLoadingFailureLayout.setVisibility(View.GONE);
            Util.getHandler(mContext).postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadTab();
                }
            }, 300);

        }
    }

    private void loadTab() {
        // If no column URL is configured, the server has no tags to give, so the single default
        // tag is used.
        final String url = ConfigureUtils.getUrl(api_data, "contribute_column");
        if (Util.isEmpty(url)) {
            setDefaultTag();
            return;
        }
        // The cached tags are only loaded here, not shown, so that the error listener below can
        // fall back to the last known tabs.
        DBListBean db = (DBListBean) Util.find(fdb, DBListBean.class, url);
        if (db != null) {
            try {
                tag_list = JsonUtil.getTagBeanList(db.getData());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String responseContent) {
                try {
                    // A response that fails validation falls back to the default tag, not to the
                    // cached tags.
                    if (!ValidateHelper.isValidData(mActivity, responseContent, false)) {
                        setDefaultTag();
                        return;
                    }

                    // 保存数据库
                    Util.save(fdb, DBListBean.class, responseContent, url);
                    // The response is saved before it is parsed, so a valid response with no tags
                    // still replaces the cache, and a later network error will then fall back to
                    // the default tag.
                    tag_list = JsonUtil.getTagBeanList(responseContent);
                    if (tag_list == null || tag_list.size() == 0) {
                        setDefaultTag();
                    } else {
                        setTagsToView();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // The failure view takes the loading view's place, so the user can retry.
                    mRequestLayout.setVisibility(View.GONE);
                    mLoadingFailureLayout.setVisibility(View.VISIBLE);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String message) {
                // On a network error, the tags read from the cache earlier in this method are
                // shown if there are any.
                if (tag_list != null && tag_list.size() > 0) {
                    setTagsToView();
                } else {
                    setDefaultTag();
                }
            }
        });
    }

    /**
     * Builds a one-tag list with id "no", which onLoadMore treats as "no sort filter", so the
     * whole contribution list is requested.
     */
    private void setDefaultTag() {
        tag_list = new ArrayList<TagBean>();
        TagBean bean = new TagBean();
        bean.setId("no");
        bean.setName("全部");
        tag_list.add(bean);
        setTagsToView();
    }

    /**
     * Every path that produces tags ends here: both status views are hidden, and the pager gets
     * the tags and is shown.
     */
    private void setTagsToView() {
        mRequestLayout.setVisibility(View.GONE);
        mLoadingFailureLayout.setVisibility(View.GONE);
        dataList.setTabList(tag_list);
        dataList.show();
    }

    private void setListener() {
        mLoadingFailureLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Retrying repeats the whole tag load and switches back to the loading view.
                loadTab();
                mRequestLayout.setVisibility(View.VISIBLE);
                mLoadingFailureLayout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onLoadMore(final RecyclerListener recyclerLayout, final boolean isRefresh) {
        final BaseSimpleRecycleAdapter adapter = recyclerLayout.getAdapter();

        TagBean tagbean = dataList.getCurrbean();
        // A refresh starts at offset 0, and a load-more uses the number of items already in the
        // adapter; for example, 20 items give "&offset=20".
        int offset = isRefresh ? 0 : adapter.getAdapterItemCount();
        String tagId = "";
        // The "no" id and an empty id add no filter; for example, tag id "7" at offset 20 appends
        // "&offset=20&sort_id=7".
        if (tagbean != null && !TextUtils.isEmpty(tagbean.getId()) && !TextUtils.equals("no", tagbean.getId())) {
            tagId = "&sort_id=" + tagbean.getId();
        }
        final String url = ConfigureUtils.getUrl(api_data, "contribute_show") + "&offset=" + offset + tagId;
        // The cache is read only when refreshing an empty list, and it is keyed by the full URL,
        // so each tab and offset has its own cached copy.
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
        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String responseContent) {
                try {
                    // For invalid data, a refresh empties the list and still caches the response,
                    // while a load-more shows "no more data" and turns off pull-up loading.
                    if (!ValidateHelper.isHogeValidData(mContext, responseContent, false)) {
                        if (isRefresh) {
                            adapter.clearData();
                        }
                        if (!isRefresh) {
                            CustomToast.showToast(mContext, getResources().getString(R.string.no_more_data), 0);
                            recyclerLayout.setPullLoadEnable(false);
                        }

                        if (isRefresh) {// 只做首次缓存
                            Util.save(fdb, DBListBean.class, responseContent, url);
                        }
                        return;
                    }
                    if (isRefresh) {// 只做首次缓存
                        Util.save(fdb, DBListBean.class, responseContent, url);
                    }
                    if (dataList.getLoadMap() != null) {
                        // Marks the tab at the pager's current index as loaded in the pager's load
                        // map.
                        dataList.getLoadMap().put(dataList.getIndex(), true);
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
                    // Any valid response turns pull-up loading back on, except an empty load-more
                    // page, which is the end of the list.
                    recyclerLayout.setPullLoadEnable(isRefresh || list.size() > 0);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // This finally block runs for every success callback, including the early
                    // return for invalid data, so dataIsInView becomes true and the list leaves
                    // its loading state in every case.
                    dataIsInView = true;
                    recyclerLayout.showData(false);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String message) {
                // A failed request stops the refresh spinner and shows the error; the failure view
                // appears only when nothing is displayed, so cached or earlier pages stay visible.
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
        try {
            // A "refrshList" event for this module whose object is the string "success" reloads
            // the current tab from offset 0.
            if (EventUtil.isEvent(event, sign, "refrshList")) {
                if (event.object instanceof String) {
                    String result = (String) event.object;
                    if (TextUtils.equals(result, "success")) {
                        onLoadMore(dataList.getView(), true);
                    }
                }
            } else if (EventUtil.isEvent(event, "sign", Constants.RefreshData)) {
                if (getUserVisibleHint()) {// 判断当前是否显示
                    dataList.getView().getRecyclerview().smoothScrollToPosition(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration done when the view was first built.
        EventUtil.getInstance().unregister(this);
    }

}
