/*
 * Shows a pull-to-refresh list of sections, each a titled grid of module shortcuts, styled from
 * module_data and the app-wide config_map. getContentView reads the settings, pads for the menu
 * and builds the list. onStart starts a refresh on the list layout, whose data-load listener is
 * this fragment's onLoadMore. There a cached copy keyed by the request URL fills an empty list
 * first; the network response then replaces it and is stored again. An optional action-bar entry
 * opens the sort page.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.apps.R;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.LifeModuleBean;
import com.zenbefen.android.factory.bean.ModuleBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.constants.MainUI;
import com.zenbefen.android.factory.util.AppsModuleJsonUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerDataLoadListener;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerListener;
import com.zenbefen.android.factory.widget.GuideDialog;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ModAppsStyle2Fragment extends BaseSimpleFragment implements SmartRecyclerDataLoadListener {

    protected RelativeLayout mContentView;
    protected SmartRecyclerViewLayout listViewLayout;
    protected List<LifeModuleBean> items = new ArrayList<LifeModuleBean>();
    /**
     * Grid columns per section; must be at least 1, since GridLayoutManager rejects a smaller span
     * count, and it divides the widths computed in AppsListAdapter.
     */
    protected int appLines;
    protected int listbgc;
    /**
     * Set once any network response has been handled, valid or not; while false, onStart shows the
     * loading view and starts a refresh.
     */
    protected boolean dataIsInView = false;
    protected int menuHight = 0;
    protected int buttonColor;
    protected boolean hasModuleCustomization, showModuleCustomization;
    protected float moduleIconPercent;
    protected String showModuleSort;
    private AppsListAdapter adapter;
    private int list_title_color, list_title_font;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        mContentView = (RelativeLayout) inflater.inflate(R.layout.main_layout, null);
        listbgc = ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#ffffff");
        mContentView.setBackgroundColor(listbgc);
        mContentView.findViewById(R.id.space).setVisibility(View.GONE);
        initBaseViews(mContentView);
        // hasModuleCustomization comes from the app-wide config_map and picks the second icon set
        // in the grid adapter, while showModuleCustomization comes from this module's data and
        // adds the sort menu entry.
        hasModuleCustomization = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/hasModuleCustomization", ""));
        showModuleCustomization = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showModuleCustomization", ""));

        // Only the exact value "1" shows section titles and divider lines; the empty default hides
        // them.
        showModuleSort = ConfigureUtils.getMultiValue(module_data, "attrs/showModuleSort", "");
        moduleIconPercent = Float.parseFloat(ConfigureUtils.getMultiValue(module_data, "attrs/moduleIconPercent", "0.3"));
        buttonColor = ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", "#888888");
        list_title_color = ConfigureUtils.getMultiColor(module_data, "attrs/list_title_color", "#888888");
        list_title_font = ConfigureUtils.getMultiNum(module_data, "attrs/list_title_font", 14);

        try {
            // A positive MENU_HEIGHT argument wins; otherwise, only in the tabbed main UI and
            // outside the "more" module, the config's menuActualHeight is used, falling back to
            // menuHeight and then 0. Any exception is swallowed and keeps the value reached so
            // far.
            if (getArguments() != null) {
                menuHight = getArguments().getInt(Constants.MENU_HEIGHT, 0);
            }
            if (menuHight <= 0 && ConfigureUtils.getMainUI() == MainUI.tabbed && !ConfigureUtils.isMoreModule(sign)) {
                menuHight = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuActualHeight", ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuHeight", 0));
            }
        } catch (Exception e) {
        }
        // The bottom padding reserves the menu height, converted by Util.toDip, below the list.
        mContentView.setPadding(0, 0, 0, Util.toDip(menuHight));
        // Must precede initListView, because the adapter's width field is computed from appLines
        // when the adapter is constructed; the default of 3 applies when appModelListNumberOfLines
        // is not configured.
        setAppLinesDefault("3");
        initListView();
        GuideDialog.checkNeedGuide(module_data, mContext, "guide_1080_1920_apps");
        return mContentView;
    }

    protected void setAppLinesDefault(String default_lines) {
        appLines = ConvertUtils.toInt(ConfigureUtils.getMultiValue(module_data, "attrs/appModelListNumberOfLines", default_lines));
    }


    @Override
    public void initActionBar() {
        super.initActionBar();
        if (showModuleCustomization) {
            TextView textmenu = Util.getNewTextView(mContext);
            textmenu.setText(Util.getString(R.string.life_sort_sub));
            textmenu.setTextSize(18);
            textmenu.setGravity(Gravity.CENTER_VERTICAL);
            textmenu.setPadding(0, 0, Util.toDip(10), 0);
            // Title color falls back from this module's navBarTitleColor to the app-wide one, then
            // to white.
            textmenu.setTextColor(ConfigureUtils.getMultiColor(module_data, "attrs/navBarTitleColor", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/navBarTitleColor", "#ffffff")));
            // Menu id 1004 is the one onMenuClick answers by opening the AppsSort page for this
            // module's sign.
            actionBar.addMenu(1004, textmenu, false);
        }
    }

    @Override
    public void onMenuClick(int mid, View v) {
        super.onMenuClick(mid, v);
        switch (mid) {
            case 1004:
                Go2Util.goTo(mContext, Go2Util.join(sign, "AppsSort", null), "", "", null);
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only a start before any response was handled shows the loading view and refreshes; later
        // starts keep the list as it is.
        if (!dataIsInView) {
            mRequestLayout.setVisibility(View.VISIBLE);
            mLoadingFailureLayout.setVisibility(View.GONE);
            listViewLayout.startRefresh();
        }
        if (mContentView != null) {
            ConfigureUtils.addIngoreView(mContentView);
        }
    }

    private void initListView() {
        listViewLayout = new SmartRecyclerViewLayout(mContext);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
        listViewLayout.setLayoutManager(mLinearLayoutManager);
        // Only pull-to-refresh is enabled; load-more stays off and is switched off again after
        // each successful response.
        listViewLayout.setPullRefreshEnable(true);
        listViewLayout.setPullLoadEnable(false);
        listViewLayout.setSmartRecycleDataLoadListener(this);
        adapter = new AppsListAdapter(mContext);
        listViewLayout.setAdapter(adapter);

        // Index 0 makes the list the first child, so the content view's other children draw over
        // it.
        mContentView.addView(listViewLayout, 0);

    }

    @Override
    public void onLoadMore(SmartRecyclerListener smartRecycleListener, final boolean isRefresh) {
        // The query carries app version, debug flag and the stored AD_IMG value; the resulting URL
        // is also the key for the cached response.
        mRequestLayout.setVisibility(View.GONE);
        HashMap<String, String> map = new HashMap<>();
        map.put("version_code", String.valueOf(Util.getVersionCode(mContext)));
        map.put("version", Util.getVersionName(mContext));
        map.put("debug", Util.getDebug());
        map.put("adimg", mSharedPreferenceService.get("AD_IMG", ""));
        final String url = ConfigureUtils.getUrl(api_data, "app_list", map);

        // On a refresh of an empty list the last stored response for this URL is parsed and shown
        // before the request runs; a parse failure is ignored.
        if (isRefresh && adapter.getAdapterItemCount() == 0) {
            DBListBean db = (DBListBean) Util.find(fdb, DBListBean.class, url);
            if (db != null) {
                ArrayList<LifeModuleBean> items = null;
                try {
                    items = AppsModuleJsonUtil.getLifeModuleList(db.getData(), mContext);
                } catch (Exception e) {
                }
                adapter.clearData();
                adapter.appendData(items);
            }
        }

        HGLNet.SuccessResponseListener successlistener = new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String response) {
                try {
                    // An invalid response clears the list; the finally block still runs, so the
                    // list is shown and dataIsInView is set even then.
                    if (!ValidateHelper.isValidData(mActivity, response)) {
                        adapter.clearData();
                        return;
                    }
                    if (isRefresh) {
                        // Only refresh responses replace the copy cached under this URL.
                        Util.save(fdb, DBListBean.class, response, url);
                    }
                    ArrayList<LifeModuleBean> items = AppsModuleJsonUtil.getLifeModuleList(response, mContext);
                    // An empty result keeps whatever is shown, including rows from the cache; only
                    // a load-more gets the no-more-data toast.
                    if (items.size() == 0) {
                        if (!isRefresh) {
                            CustomToast.showToast(mContext, Util.getString(com.zenbefen.android.factory.modappsstyle2.R.string.no_more_data), 0);
                        }
                        return;
                    }
                    // A refresh replaces the rows, a load-more appends to them.
                    if (isRefresh) {
                        adapter.clearData();
                    }
                    adapter.appendData(items);
                } catch (Exception e) {
                } finally {
                    // Runs on every success path, including invalid data, empty lists and
                    // swallowed parse exceptions.
                    dataIsInView = true;
                    listViewLayout.showData(true);
                    listViewLayout.setPullLoadEnable(false);
                }
            }
        };
        HGLNet.ErrorResponseListener errorlistener = new HGLNet.ErrorResponseListener() {

            @Override
            public void errorResponse(String error) {
                // A failed request shows the failure view and the error message; dataIsInView
                // stays false, so the next onStart tries again.
                listViewLayout.showFailure();
                ValidateHelper.showFailureError(mActivity, error);
            }
        };
        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url, successlistener, errorlistener);
    }

    private class AppsListAdapter extends BaseSimpleSmartRecyclerAdapter<LifeModuleBean, RVBaseViewHolder> {
        /**
         * Computed once when the adapter is created, from the appLines value at that moment; e.g.
         * with Variable.WIDTH 1080, Variable.DESITY 3 and 3 lines, (1080 − 612) / 3 = 156, and
         * half of it, 78, goes to each spacing decoration.
         */
        private float width = (Variable.WIDTH - 204 * Variable.DESITY) / appLines;
        private int imgWidth;
        /**
         * Decorations recorded by adapter position in onBindViewHolder and read back by
         * getItemDecorationAt.
         */
        private SparseArray<RecyclerView.ItemDecoration> mItemDecorations = new SparseArray<>();

        public AppsListAdapter(Context mContext) {
            super(mContext);
        }

        @Override
        public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
            View view = LayoutInflater.from(mContext).inflate(com.zenbefen.android.factory.modappsstyle2.R.layout.app2_life_list_item, null);
            return new RVBaseViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isItem) {
            super.onBindViewHolder(holder, position, isItem);
            RecyclerView mList = holder.retrieveView(com.zenbefen.android.factory.modappsstyle2.R.id.item_list);
            TextView mName = holder.retrieveView(com.zenbefen.android.factory.modappsstyle2.R.id.item_name);
            View mLine1 = holder.retrieveView(com.zenbefen.android.factory.modappsstyle2.R.id.item_list_line1);
            View mLine2 = holder.retrieveView(com.zenbefen.android.factory.modappsstyle2.R.id.item_list_line2);

            // Each bind gives the inner list a new GridLayoutManager with appLines columns and,
            // below, a new grid adapter over this section's modules.
            GridLayoutManager mGridLayoutManager = new GridLayoutManager(mContext, appLines);
            mList.setLayoutManager(mGridLayoutManager);
            mList.setPadding(0, Util.toDip(10), 0, Util.toDip(10));
            // Icon side as a share of one column of the screen width; e.g. 1080 / 3 × 0.3 = 108.
            imgWidth = (int) (Variable.WIDTH / appLines * moduleIconPercent);
            if (!showModuleSort.equals("1")) {
                mName.setVisibility(View.GONE);
                mLine1.setVisibility(View.GONE);
                mLine2.setVisibility(View.GONE);
            } else {
                // A recycled row may come from a section without modules, which hid these.
                mName.setVisibility(View.VISIBLE);
                mLine1.setVisibility(View.VISIBLE);
                mLine2.setVisibility(View.VISIBLE);
                mName.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#eeeeee"));
            }
            mList.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/card_color", "#ffffff"));
            final LifeModuleBean bean = items.get(position);
            mName.setTextColor(list_title_color);
            mName.setTextSize(list_title_font);

            mName.setText(bean.getName());
            List<ModuleBean> subs = bean.getModules();
            // A section with no modules hides its whole row, title and lines included, whatever
            // showModuleSort says.
            if (null != subs && subs.size() > 0) {
                mList.setVisibility(View.VISIBLE);
                ModAppsStyle2GridAdapter gridAdapter = new ModAppsStyle2GridAdapter(mContext, subs, imgWidth, hasModuleCustomization);
                // Item decorations stack on a RecyclerView, and rows (with their inner list) are
                // recycled across positions, so one is added only when the inner list has none.
                RecyclerView.ItemDecoration itemDecoration = mList.getItemDecorationCount() > 0 ? mList.getItemDecorationAt(0) : null;
                if (itemDecoration == null) {
                    // The instance recorded for this position is separate from the one added to
                    // the inner list.
                    mItemDecorations.put(position, new AppStyle2SpacingItemDecoration(appLines, (int) width / 2, Util.toDip(17)));
                    mList.addItemDecoration(new AppStyle2SpacingItemDecoration(appLines, (int) width / 2, Util.toDip(17)));
                }
                mList.setAdapter(gridAdapter);
            } else {
                mList.setVisibility(View.GONE);
                mName.setVisibility(View.GONE);
                mLine1.setVisibility(View.GONE);
                mLine2.setVisibility(View.GONE);
            }
        }

        public RecyclerView.ItemDecoration getItemDecorationAt(int index) {
            // Positions with no recorded decoration give null, which means "no decoration yet".
            if (mItemDecorations.indexOfKey(index) < 0) {
                return null;
            }
            return mItemDecorations.get(index);
        }

    }
}
