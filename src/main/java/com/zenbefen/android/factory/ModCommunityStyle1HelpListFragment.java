/*
 * Shows a community help screen: a pull-to-refresh list of posts whose header holds an image
 * slider, a grid of entries and a small audio player with a horizontal programme strip. onStart
 * schedules onLoadMore, which loads slider data first and, from either its success or its failure
 * callback, goes on to load the grid data, a page of posts and the radio programmes. Each load
 * first reads a cached copy keyed by its request URL from fdb, then asks the network; a usable
 * response is saved back under the same URL, and the cached copy is used when the request fails.
 * Playback goes through PLAY_HANDLER, which starts AudioService with a state extra. A broadcast
 * receiver on the package's ".media.state" action keeps playState, the play button icon and the
 * rotating album image in step with the service.
 */
package com.zenbefen.android.factory;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.CommunityGridAdapter;
import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.CommunityBBSBean;
import com.zenbefen.android.factory.bean.CommunityDataBean;
import com.zenbefen.android.factory.bean.CommunityLifeBean;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.helpmodule.CommunityHelpListAdapter;
import com.zenbefen.android.factory.helpmodule.HelpListRadioDateAdapter;
import com.zenbefen.android.factory.helpmodule.HelpRadioBean;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.interfaces.ModuleBackEvent;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.modcommunitystyle1.R;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.ui.views.NoScrollGridView;
import com.zenbefen.android.factory.util.CommunityJsonParse;
import com.zenbefen.android.factory.util.CommunityStyle1Util;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.factory.views.comp.slider.LoadImageCallback;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewBase;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewItem;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ReflectUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The list layout calls onLoadMore through DataLoadListener for both pull-to-refresh and
 * load-more. ModuleBackEvent requires left2Right, which does nothing here.
 */
public class ModCommunityStyle1HelpListFragment extends BaseSimpleFragment implements DataLoadListener, ModuleBackEvent {

    private static boolean DEBUG = true;
    private FrameLayout header_layout;
    private LinearLayout gridView_layout;
    /**
     * Set to true only in the finally blocks of the grid and post success callbacks. While it is
     * false, each onStart schedules a new load, so a first load whose requests all failed is tried
     * again the next time the fragment starts.
     */
    private boolean dataIsInView = false;
    /**
     * Slider items parsed from the cached response in getSlideData; they are drawn only when the
     * live slider request fails.
     */
    private List<CommunityBBSBean> header_items = null;
    /**
     * Grid data parsed from the cached response in getBBSModuleData; it is used only when the live
     * grid request fails.
     */
    private CommunityLifeBean dataLifeBean;
    private ListViewLayout listViewLayout;
    /**
     * Passed to CommunityGridAdapter in createGridViews. A message whose what is 0 calls
     * setPerformClick on the parent, so this fragment must be nested inside a
     * ModCommunityStyle1Fragment or the cast throws.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    ((ModCommunityStyle1Fragment) getParentFragment()).setPerformClick();
                    break;
            }
        }
    };

    @Override
    public void left2Right() {
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // Drops the menu item with id 1 from the action bar set up by super.initActionBar, so the
        // super call must come first.
        actionBar.removeMenu(1);
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        // The content view is inflated and filled once and reused on later calls. It is detached
        // from any old parent below, because a view can have only one parent.
        if (mContentView == null) {
            mContentView = inflater.inflate(R.layout.community_help_list_layout, null);
            Util.setVisibility(mContentView.findViewById(R.id.space), View.GONE);
            initBaseViews(mContentView);
            initListView();
        }

        // Hidden on every call, not only on first inflation, so a reused content view never shows
        // these base overlays again.
        Util.setVisibility(mRequestLayout, View.GONE);
        Util.setVisibility(mLoadingFailureLayout, View.GONE);

        ViewGroup parent = (ViewGroup) mContentView.getParent();
        if (parent != null) {
            parent.removeView(mContentView);
        }
        // Paired with the unregister calls in onDestroy.
        LoginUtil.getInstance(mContext).register(this);
        EventUtil.getInstance().register(this);
        View view = mContentView.findViewById(R.id.iv_ask_help);
        View toMe = mContentView.findViewById(R.id.iv_to_me);
        toMe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty token means no user is logged in. The page opens from onLoginSuccess in
                // that case, so it opens only after a successful login, and opens at once
                // otherwise.
                if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    CustomToast.showToast(mContext, "请先登录", 100);
                    LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                        @Override
                        public void onLoginSuccess(Context mContext) {
                            Go2Util.startDetailActivity(mContext, sign, "ModCommunityStyle1Mine", null, null);
                        }
                    });
                } else {
                    Go2Util.startDetailActivity(mContext, sign, "ModCommunityStyle1Mine", null, null);
                }

            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same login gate as the button above. Both branches build the same post_type
                // bundle, so the edit page gets identical arguments whether or not a login came
                // first.
                if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    CustomToast.showToast(mContext, "请先登录", 100);
                    LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                        @Override
                        public void onLoginSuccess(Context mContext) {
                            Bundle bundle = new Bundle();
                            bundle.putString("post_type", "1");
                            Go2Util.startDetailActivity(mContext, sign, "ModCommunityStyle1HelpEdit", null, bundle);
                        }
                    });
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("post_type", "1");
                    Go2Util.startDetailActivity(mContext, sign, "ModCommunityStyle1HelpEdit", null, bundle);
                }
            }
        });

        // The null check keeps a single receiver per fragment instance even though getContentView
        // can run again for a reused view. The action is the package name plus ".media.state", and
        // the receiver reads that broadcast's "state" extra. It is unregistered in onDestroy.
        if (stateReceiver == null) {
            stateReceiver = new MediaStateBroadcastReceiver();
            mContext.registerReceiver(stateReceiver, new IntentFilter(mContext.getPackageName() + ".media.state"));
        }
        return mContentView;
    }

    private void initListView() {
        // Pull-to-load is enabled from the start. getBBSData turns it off when a load-more brings
        // back no posts, and turns it on again after a non-empty refresh.
        listViewLayout = new ListViewLayout(mContext, null, Util.toDip(0), Util.toDip(0), true, module_data);
        listViewLayout.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#ffffff"));
        listViewLayout.setListLoadCall(this);
        DataListAdapter dataListAdapter = new CommunityHelpListAdapter(mContext, module_data);
        listViewLayout.setAdapter(dataListAdapter);
        listViewLayout.setEmptyText(Util.getString(R.string.no_data));
        listViewLayout.getListView().setPullLoadEnable(true);
        // initHeader runs only after listViewLayout exists, since it ends with setHeaderView on
        // that layout. Index 0 then places the list before the children inflated from the layout
        // file.
        initHeader();
        ((ViewGroup) mContentView).addView(listViewLayout, 0);
    }

    /**
     * Wires the header's slider container, grid container and player controls. It must run before
     * any data arrives, because the load callbacks write to mTvMonth, mRadioTitle and
     * mHelpListRadioDateAdapter.
     */
    private void initHeader() {
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.community_help_header_layout, null);
        header_layout = (FrameLayout) headerView.findViewById(R.id.community_life_pager_layout);
        gridView_layout = (LinearLayout) headerView.findViewById(R.id.community_life_gridView_layout);
        mAlbumView = (ImageView) headerView.findViewById(R.id.iv_album);
        mTvMonth = (TextView) headerView.findViewById(R.id.tv_radio_month);
        mRadioTitle = (TextView) headerView.findViewById(R.id.tv_radio_title);
        ImageView playNext = (ImageView) headerView.findViewById(R.id.iv_play_next);
        playNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moving to the next or previous programme is left to the adapter's mark methods.
                mHelpListRadioDateAdapter.markNext();
            }
        });
        ImageView playPrev = (ImageView) headerView.findViewById(R.id.iv_play_prev);
        playPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHelpListRadioDateAdapter.markPrev();
            }
        });
        mPlayButton = (ImageView) headerView.findViewById(R.id.iv_play_stop);
        mPlayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // playState is null until a message or broadcast sets it, and it may also be
                // "stop". Both cases fall to the last branch, which asks the adapter to mark the
                // current programme. For example, a first tap with nothing chosen gets false back
                // and shows a toast. A tap while "play" or "playing" sends a pause, and a tap
                // while "pause" sends the resume state.
                if ("play".equals(playState) || "playing".equals(playState)) {
                    PLAY_HANDLER.sendEmptyMessage(STATE_PAUSE);
                } else if ("pause".equals(playState)) {
                    PLAY_HANDLER.sendEmptyMessage(STATE_PLAYING);
                } else {
                    if (!mHelpListRadioDateAdapter.markCurrent()) {
                        showToast("请选择要播放的节目", 0);
                    }
                }
            }
        });
        final RecyclerView rvRadioDate = (RecyclerView) headerView.findViewById(R.id.rv_radio_date);
        rvRadioDate.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mHelpListRadioDateAdapter = new HelpListRadioDateAdapter();
        rvRadioDate.setAdapter(mHelpListRadioDateAdapter);
        // Choosing a date updates the month and title labels, marks and scrolls to the chosen
        // item, then sends STATE_PLAY with the programme URL as msg.obj. PLAY_HANDLER turns obj
        // into a string with "" +, so a null URL arrives as the text "null".
        mHelpListRadioDateAdapter.setCB(new HelpListRadioDateAdapter.CB() {
            @Override
            public void onClick(int position, HelpRadioBean bean) {
                mRadioTitle.setText(bean.getProgramTitle());
                mTvMonth.setText(bean.getMonth() + "月");
                mHelpListRadioDateAdapter.markChosen(position);
                rvRadioDate.smoothScrollToPosition(position);
                Message msg = Message.obtain(PLAY_HANDLER);
                msg.what = STATE_PLAY;
                msg.obj = bean.getPlayUrl();
                msg.sendToTarget();
            }

            @Override
            public void scrollToPosition(final int position, final HelpRadioBean bean) {
                // Labels and scrolling are applied 200 ms later through the RecyclerView's message
                // queue. position and bean are final so the Runnable can capture them.
                rvRadioDate.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rvRadioDate.smoothScrollToPosition(position);
                        mRadioTitle.setText(bean.getProgramTitle());
                        mTvMonth.setText(bean.getMonth() + "月");
                    }
                }, 200);
            }
        });
        listViewLayout.setHeaderView(headerView);

    }

    @Override
    public void onStart() {
        super.onStart();
        // Loads as a refresh after a 100 ms delay, and only while no data has reached the screen,
        // so coming back to a loaded fragment does not reload it.
        if (!dataIsInView)
            Util.getHandler(mContext).postDelayed(new Runnable() {

                @Override
                public void run() {
                    onLoadMore(listViewLayout, true);
                }
            }, 100);
    }

    @Override
    public void onLoadMore(DataListView xListLayout, boolean isRefresh) {
        getSlideData(xListLayout, isRefresh);
    }

    private void getSlideData(final DataListView xListLayout, final boolean isRefresh) {
        // The cached copy is parsed before the request starts, so it is ready if the request
        // fails. A parse error is swallowed and leaves header_items as it was.
        final String url = ConfigureUtils.getUrl(api_data, "bbs_index_slide");
        DBListBean bean = (DBListBean) Util.find(fdb, DBListBean.class, url);
        if (bean != null) {
            try {
                header_items = CommunityJsonParse.getHelpSliderList(bean.getData());
            } catch (Exception e) {
            }
        }
        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // A response counts as usable only if it is non-empty and is not "[]", an empty
                // JSON string, or "null" in any letter case. The slider is rebuilt and cached only
                // then; otherwise the slider already shown stays. The list parsed here is a local
                // variable, so the header_items field keeps the cached copy.
                if (!TextUtils.isEmpty(response) && !response.equals("[]") && !response.equals("\"\"") && !response.equalsIgnoreCase("null") && !TextUtils.isEmpty(response)) {
                    Util.save(fdb, DBListBean.class, response, url);
                    List<CommunityBBSBean> header_items = CommunityJsonParse.getHelpSliderList(response);
                    createSlideImage(header_layout, header_items);
                }
                // These three calls run whatever the slider outcome. They are separate requests,
                // and their responses may arrive in any order.
                getBBSModuleData(xListLayout,isRefresh);
                getBBSData(xListLayout, isRefresh);
                getRadioData();
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // On failure the cached slider, if any, is drawn before the follow-up loads start
                // and the error is shown.
                if (header_items != null && header_items.size() > 0) {
                    createSlideImage(header_layout, header_items);
                }
                getBBSModuleData(xListLayout,isRefresh);
                getBBSData(xListLayout, isRefresh);
                getRadioData();
                ValidateHelper.showFailureError(mActivity, error);
            }
        });
    }

    private void getBBSModuleData(DataListView xListLayout, boolean isRefresh) {
        final String url = ConfigureUtils.getUrl(api_data, "bbs_index");
        DBListBean bean = (DBListBean) Util.find(fdb, DBListBean.class, url);
        if (bean != null) {
            try {
                // Cached grid data is parsed up front for use in the error callback. A parse error
                // leaves dataLifeBean unchanged.
                dataLifeBean = CommunityJsonParse.getCommunityLifeList(bean.getData());
            } catch (Exception e) {
            }
        }
        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    // The early return still runs the finally block, as Java does for a return
                    // inside try. An empty response therefore marks the data as shown and shows
                    // the list without touching the grid.
                    if (TextUtils.isEmpty(response) || response.equals("[]") || response.equals("\"\"") || response.equalsIgnoreCase("null"))
                        return;
                    Util.save(fdb, DBListBean.class, response, url);
                    CommunityLifeBean liftBean = CommunityJsonParse.getCommunityLifeList(response);
                    initData(liftBean);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    dataIsInView = true;
                    listViewLayout.showData(true);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // The failure path falls back to the cached grid but does not set dataIsInView, so
                // the next onStart loads again.
                if (dataLifeBean != null) {
                    initData(dataLifeBean);
                }
                ValidateHelper.showFailureError(mActivity, error);
            }
        });
    }

    /**
     * Reused on every getBBSData call. Only the "offset" key is ever written, and each call
     * overwrites it before the URL is built.
     */
    private Map<String, String> requestQueries = new HashMap<>(1);

    private void getBBSData(final DataListView xListLayout, final boolean isRefresh) {
        final DataListAdapter adapter = xListLayout.getAdapter();
        // A refresh asks from offset 0. A load-more asks from the number of rows already in the
        // adapter; for example, with 20 posts shown the URL carries offset 20. The offset is part
        // of the URL, so each page has its own cache key.
        if (isRefresh) {
            requestQueries.put("offset", 0 + "");
        } else {
            requestQueries.put("offset", adapter.getCount() + "");
        }
        final String url = ConfigureUtils.getUrl(api_data, "bbs_post_index", requestQueries);
        // The cached page is shown only for a refresh while the list is empty, so cached rows
        // never replace rows already loaded from the network.
        if (isRefresh && adapter.getCount() == 0) {
            DBListBean bean = (DBListBean) Util.find(fdb, DBListBean.class, url);
            if (bean != null) {
                try {
                    ArrayList<CommunityDataBean> posts = CommunityJsonParse.getModuleListData(bean.getData());
                    adapter.clearData();
                    adapter.appendData(posts);
                    xListLayout.setRefreshTime(bean.getSave_time());
                    xListLayout.showData(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    // A refresh with no data keeps the rows on screen; a load-more with none is the
                    // end of the list below.
                    if (isRefresh && (TextUtils.isEmpty(response) || response.equals("[]") || response.equals("\"\"") || response.equalsIgnoreCase("null")))
                        return;
                    ArrayList<CommunityDataBean> posts = CommunityJsonParse.getModuleListData(response);
                    // A refresh replaces the rows and caches the response under the offset-0 URL.
                    // A load-more only appends, and its page is not cached.
                    if (isRefresh) {
                        Util.save(fdb, DBListBean.class, response, url);
                        adapter.clearData();
                        adapter.appendData(posts);

                        xListLayout.updateRefreshTime();
                        // The refresh time is stored as the current time in milliseconds, written
                        // as a string.
                        xListLayout.setRefreshTime("" + System.currentTimeMillis());
                        // Re-enables pull-to-load after a non-empty refresh, undoing a disable
                        // left by an earlier load-more that reached the end.
                        if (null != posts && !posts.isEmpty()) {
                            listViewLayout.getListView().setPullLoadEnable(true);
                        }
                    } else {
                        // An empty or null page is still handed to appendData. A toast then says
                        // there is no more data, and further load-more is turned off.
                        adapter.appendData(posts);
                        if (null == posts || posts.isEmpty()) {
                            CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                            listViewLayout.getListView().setPullLoadEnable(false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    dataIsInView = true;
                    listViewLayout.showData(true);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // A failed post request shows the list's failure state and leaves dataIsInView
                // false.
                xListLayout.showFailure();
                ValidateHelper.showFailureError(mActivity, error);
            }
        });
    }


    /**
     * A null bean hides both the slider area and the grid. A bean with an empty or missing grid
     * list hides only the grid and leaves the slider's visibility to createSlideImage.
     */
    private void initData(CommunityLifeBean liftBean) {
        if (liftBean != null) {
            try {
                List<CommunityBBSBean> gridList = liftBean.getGridList();
                if (gridList != null && gridList.size() > 0) {
                    Util.setVisibility(gridView_layout, View.VISIBLE);
                    createGridViews(gridView_layout, gridList);
                } else {
                    Util.setVisibility(gridView_layout, View.GONE);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Util.setVisibility(header_layout, View.GONE);
            Util.setVisibility(gridView_layout, View.GONE);
        }
    }

    /**
     * A fresh grid view is inflated on each call. The old one is removed only when the new list
     * has items, which initData already ensures. The fragment's handler is passed on so the grid
     * adapter can send message 0.
     */
    private void createGridViews(LinearLayout gridView_layout, List<CommunityBBSBean> gridbean) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.community_life_gridview_layout, null);
        NoScrollGridView gridView = (NoScrollGridView) view.findViewById(R.id.community_life_gridView);
        if (gridbean != null && gridbean.size() > 0) {
            gridView_layout.removeAllViews();
            CommunityGridAdapter adapter = new CommunityGridAdapter(mContext, gridbean, sign, handler);
            gridView.setAdapter(adapter);
            gridView_layout.addView(view);
        }
    }

    /**
     * Slider height as a share of screen width: with Variable.WIDTH at 1080, the height is (int)
     * (1080 * 0.53) = 572 pixels. initImageView uses the same ratio.
     */
    private float cardScale = 0.53f;

    private void createSlideImage(ViewGroup slideLayout, final List<CommunityBBSBean> imgs) {
        if (imgs != null && imgs.size() > 0) {
            Util.setVisibility(header_layout, View.VISIBLE);
            // Clears the previous slider and its label, so repeated loads replace the header
            // content instead of stacking it.
            slideLayout.removeAllViews();
            int tCount = imgs.size();
            List<String> titles = new ArrayList<>();
            // Titles are collected in the same order as imgs, so title i matches image i.
            for (int i = 0; i < tCount; i++) {
                titles.add(imgs.get(i).getTitle());
            }
            final SliderImageViewBase slideImageView = getSliderImage(mContext, module_data);
            // If no slider component is returned, the header is still made visible, but it stays
            // empty.
            if (slideImageView != null) {
                // Written into the shared module_data map just before setAttr, which receives that
                // same map.
                module_data.put("audioIV", "0");
                slideImageView.setAttr(mContext, module_data, Variable.WIDTH, (int) (Variable.WIDTH * cardScale));
                slideImageView.setPageIndicator(2);
                slideImageView.setTitles(titles);
                slideImageView.setHeadItems(imgs);
                // Images are not loaded here. The slider calls back with each position, and
                // initImageView loads that item.
                slideImageView.setImages(tCount, new LoadImageCallback() {
                    @Override
                    public void loadImage(int pos, SliderImageViewItem slideItem) {
                        initImageView(imgs, pos, slideItem);
                    }
                });
                slideImageView.show(mContext);
                header_layout.addView(slideImageView);
                TextView toSee = Util.getNewTextView(mContext);
                // The link is read once for each slider build. Clicking the label opens it with a
                // one-entry bundle holding column_id.
                final String toSeeLink = ConfigureUtils.getMultiValue(module_data, "attrs/seeNewsLink", "");
                toSee.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle b = new Bundle(1);
                        b.putString("column_id", "616");
                        Go2Util.goTo(mContext, toSeeLink, toSeeLink, "", b);
                    }
                });
                toSee.setText("去看看");
                toSee.setTextColor(Color.WHITE);
                toSee.setTextSize(12);
                toSee.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(mContext, R.drawable.help_to_see), null);
                toSee.setCompoundDrawablePadding(Util.dip2px(3));
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                // The label sits at the bottom end corner, 12 dp in from each edge.
                lp.gravity = Gravity.BOTTOM | Gravity.END;
                lp.bottomMargin = Util.dip2px(12);
                lp.rightMargin = Util.dip2px(12);
                header_layout.addView(toSee, lp);
            }
            Util.setVisibility(header_layout, View.VISIBLE);
        } else {
            Util.setVisibility(header_layout, View.GONE);
        }
    }

    /**
     * getInstance()取得组件，视图渲染时用
     */
    private static SliderImageViewBase getSliderImage(Context mContext, Map<String, String> module_data) {
        // Looks up the slider class by joining Variable.COMP_PACKAGE_NAME, the style id and
        // "View". It builds an instance with a Context constructor, calls its
        // getInstance(Context), and casts the result. createSlideImage handles a null result by
        // skipping the slider.
        String compUIStyleUniqueid = "CompSliderStyle16";
        return (SliderImageViewBase) ReflectUtil.invokeByConstructor(Variable.COMP_PACKAGE_NAME + compUIStyleUniqueid + "View", new Class[]{Context.class}, new Object[]{mContext}, "getInstance", new Class[]{Context.class}, new Object[]{mContext});
    }

    private void initImageView(final List<CommunityBBSBean> childs_data, final int pos, SliderImageViewItem slideItem) {
        final ImageView imageView = slideItem.getImageView();
        final ImageData imgurl = childs_data.get(pos).getPicUrl();
        // The image is requested at the slider's size, full width by width times cardScale.
        CommunityStyle1Util.loadImage(mContext, imgurl, imageView, Variable.WIDTH, (int) (Variable.WIDTH * cardScale), ImageLoaderUtil.loading_400);
        imageView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // The item is read from the list when the click happens, not when the image is
                // bound. The target is built from its module id with id and title as arguments,
                // and its outer link is passed alongside.
                CommunityBBSBean bean = childs_data.get(pos);
                if (bean != null) {
                    Map<String, String> args = new HashMap<>();
                    args.put("id", bean.getId());
                    args.put("title", bean.getTitle());
                    Go2Util.goTo(mContext, Go2Util.join(bean.getModuleId(), "", args), "", bean.getOutLink(), null);
                }
            }
        });
    }

    private ArrayList<ArrayList<CommunityDataBean>> al = new ArrayList<>();
    /**
     * Programmes parsed from the cached response, used only when the live radio request fails.
     */
    private ArrayList<HelpRadioBean> dbhelpRadioBeans;

    private void getRadioData() {
        final String url = ConfigureUtils.getUrl(api_data, "community_help_video2");
        DBListBean bean = (DBListBean) Util.find(fdb, DBListBean.class, url);
        if (bean != null) {
            try {
                dbhelpRadioBeans = HelpRadioBean.parse(bean.getData());
            } catch (Exception e) {
            }
        }
        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    // An empty-type response returns early and leaves the strip and labels as they
                    // were.
                    if (TextUtils.isEmpty(response) || response.equals("[]") || response.equals("\"\"") || response.equalsIgnoreCase("null"))
                        return;
                    ArrayList<HelpRadioBean> helpRadioBeans = HelpRadioBean.parse(response);
                    // The strip's data is replaced even when the parsed list is empty. The
                    // response is cached and the labels show the first programme only when the
                    // list has items; for example, a month of 3 is shown as "3月".
                    mHelpListRadioDateAdapter.replaceDate(helpRadioBeans);
                    if (helpRadioBeans.size() > 0) {
                        Util.save(fdb, DBListBean.class, response, url);
                        HelpRadioBean helpRadioBean = helpRadioBeans.get(0);
                        mTvMonth.setText(helpRadioBean.getMonth() + "月");
                        mRadioTitle.setText(helpRadioBean.getProgramTitle());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // On failure the cached programmes fill the strip, and the labels show the first
                // one, before the error appears.
                if (dbhelpRadioBeans != null && dbhelpRadioBeans.size() > 0) {
                        mHelpListRadioDateAdapter.replaceDate(dbhelpRadioBeans);


                    HelpRadioBean helpRadioBean = dbhelpRadioBeans.get(0);
                    mTvMonth.setText(helpRadioBean.getMonth() + "月");
                    mRadioTitle.setText(helpRadioBean.getProgramTitle());
                }

                ValidateHelper.showFailureError(mActivity, error);
            }
        });
    }

    /**
     * what codes for PLAY_HANDLER messages. Only STATE_PLAY carries a value, the programme URL in
     * msg.obj.
     */
    private static final int STATE_PLAY = 0;
    private static final int STATE_PLAYING = 1;
    private static final int STATE_PAUSE = 2;
    public static final int STATE=0;
    /**
     * Both icons are loaded once, from the application context, when the fragment is constructed.
     */
    private final Drawable stopIcon = ContextCompat.getDrawable(BaseApplication.getInstance(), R.drawable.community_radio_stop);
    private final Drawable playIcon = ContextCompat.getDrawable(BaseApplication.getInstance(), R.drawable.community_radio_play);
    private HelpListRadioDateAdapter mHelpListRadioDateAdapter;
    private ImageView mPlayButton;
    private ImageView mAlbumView;
    private TextView mTvMonth;
    private TextView mRadioTitle;
    private ObjectAnimator mRotateAnim;
    private String playState;
    private MediaStateBroadcastReceiver stateReceiver;
    private String event_sign;
    private String event_vote_sign;

    /**
     * Shows the play icon and pauses the album rotation, meaning audio is not playing. stateToStop
     * does the reverse: it shows the stop icon and spins the album.
     */
    private void stateToPlay() {
        if (mPlayButton != null)
            mPlayButton.setImageDrawable(playIcon);
        pauseRotateAnim();
    }

    private void stateToStop() {
        if (mPlayButton != null)
            mPlayButton.setImageDrawable(stopIcon);
        startRotateAnim();
    }

    /**
     * The animator is built once, on first use: one full turn every 50 seconds at a steady speed,
     * repeating forever. Later calls resume it if paused, start it if it never started, and
     * otherwise leave a running animation alone.
     */
    private void startRotateAnim() {
        if (mAlbumView != null) {
            if (mRotateAnim == null) {
                mRotateAnim = ObjectAnimator.ofFloat(mAlbumView, "rotation", 0.0f, 360.0f).setDuration(50 * 1000);
                mRotateAnim.setInterpolator(new LinearInterpolator());
                mRotateAnim.setRepeatCount(ObjectAnimator.INFINITE);
            }
            if (mRotateAnim.isPaused()) {
                mRotateAnim.resume();
            } else if (!mRotateAnim.isStarted()) {
                mRotateAnim.start();
            }
        }
    }

    /**
     * Pausing keeps the current angle, so a later resume continues from the same rotation.
     */
    private void pauseRotateAnim() {
        if (mRotateAnim != null) {
            mRotateAnim.pause();
        }
    }



    private class MediaStateBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every broadcast overwrites playState, even with a value that matches no case below.
            // Such a value changes only playState, and the icons stay as they were.
            playState = intent.getStringExtra("state");
            switch (playState) {
                case "pause":
                case "stop":
                    stateToPlay();
                    break;
                case "play":
                case "playing":
                    stateToStop();
                    break;

            }

        }
    }

    /**handler控制播放逻辑*/
    @SuppressLint("HandlerLeak")
    private Handler PLAY_HANDLER = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each message starts AudioService with a "state" extra, and STATE_PLAY also sends the
            // URL. playState and the icons are set right away instead of waiting for the service's
            // broadcast, which later writes playState again.
            switch (msg.what) {
                case STATE_PLAY:
                    Intent intent = new Intent(mContext, AudioService.class);
                    intent.putExtra("state", "play");
                    intent.putExtra("url", "" + msg.obj);
                    mContext.startService(intent);
                    playState = "play";
                    stateToStop();
                    break;
                case STATE_PLAYING:
                    intent = new Intent(mContext, AudioService.class);
                    intent.putExtra("state", "playing");
                    mContext.startService(intent);
                    playState = "playing";
                    stateToStop();
                    break;
                case STATE_PAUSE:
                    intent = new Intent(mContext, AudioService.class);
                    intent.putExtra("state", "pause");
                    mContext.startService(intent);
                    playState = "pause";
                    stateToPlay();
                    break;
            }
            super.handleMessage(msg);
        }
    };
    @Override
    public void onEventMainThread(EventBean event) {
        super.onEventMainThread(event);
        // Acts only on the refresh event while this fragment is visible to the user. It scrolls
        // the list to the top before starting the refresh.
        if (EventUtil.isEvent(event, "sign", Constants.RefreshData)) {
            if (getUserVisibleHint()) {
                listViewLayout.getListView().smoothScrollToPosition(0);
                listViewLayout.onRefresh();
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LoginUtil.getInstance(mContext).unregister(this);
        // Drops pending play messages so none can start AudioService after the fragment is
        // destroyed.
        PLAY_HANDLER.removeCallbacksAndMessages(null);
        EventUtil.getInstance().unregister(this);
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so the call is wrapped and any error is ignored.
        try {
            if (stateReceiver != null) {
                mContext.unregisterReceiver(stateReceiver);
            }
        } catch (Exception e) {

        }
    }
}
