/*
 * Shows a tabbed news list whose pages each combine an optional image slider header, an optional
 * scrolling-message header and paged content items. getContentView reads the module settings,
 * builds the MixListStyle5DataList and calls initLocalNavigator to build the tabs. The tabs come
 * either from a single fallback tag or from the column navigator, which may add a location tab and
 * reorder by the locally saved sort. Each page then calls back onLoadMore, which builds a content
 * URL with a page size of 20 and that page's own offset. It shows a cached copy on a first
 * refresh, then fills the adapter and both headers from the network answer. Paging state is kept
 * per page in maps keyed by the page's list, while the slider state follows whichever page loaded
 * last.
 */
package com.zenbefen.android.factory;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.adapter.MixListStyle5DataList;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.interfaces.ModuleBackEvent;
import com.zenbefen.android.factory.modmixliststyle5.R;
import com.zenbefen.android.factory.util.BrowseHistoryDBUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.NewsJsonUtil;
import com.zenbefen.android.factory.util.NewsLocationTabUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.navigator.bean.NavBean;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.comp.CompColumnBarBase;
import com.zenbefen.android.factory.views.comp.CompUtil;
import com.zenbefen.android.factory.views.comp.slider.LoadImageCallback;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewBase;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewItem;
import com.zenbefen.android.factory.views.mixlist.MixList5MarqueeFlipperView;
import com.zenbefen.android.factory.views.tab.ColumnSortUtil;
import com.zenbefen.android.factory.views.tab.TabSortBaseView;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each tab page asks this fragment for data through DataLoadListener.onLoadMore, and back presses
 * reach it through ModuleBackEvent.goBack.
 */
public class ModMixListStyle5Fragment extends BaseSimpleFragment implements DataLoadListener,ModuleBackEvent {
	protected MixListStyle5DataList dataView;
	private DataListView currentListViewLayout;
	private String url;
	/**
	 * Shared by all pages and reset at the start of each onLoadMore, so the request callback works
	 * on its own final copy instead.
	 */
	int offset = 0;
	/**
	 * Set only when the aspect ratio is non-empty and not "0", otherwise it stays 0; because the
	 * density term is multiplied by zero it is just screen width times ratio, e.g. 1080 * 0.563 =
	 * 608.
	 */
	private int slideHeight ;
	private String column_id;
	private int openColumnSort;
	private int openColumn;
	private String fid_name;
	/**
	 * Static, so the 1500 ms window is shared by every instance of this fragment.
	 */
	private static long lastClickTime = 0;
	private String adUrl;
	private int isFromListContainer;
	private boolean shouldShowSlideTitle;//是否展示轮播图标题
	private List<TagBean> netList;
	private ColumnSortUtil sortUtil;
	private ArrayList<TagBean> tag_list;
	/**
	 * Called by the tab sort view with the merged column list; the field list is refilled in place
	 * and the tabs rebuilt, and the jump to index is delayed 600 ms so the pager holds the new
	 * pages first; an empty merge only performs the jump.
	 */
	TabSortBaseView.ITabSort listener = new TabSortBaseView.ITabSort() {
		@Override
		public void callBack(ArrayList<TagBean> merge, final int index) {
			if (merge != null && !merge.isEmpty()) {
				tag_list.clear();
				// 合并所有的栏目
				for (TagBean tagBean : merge) {
					tag_list.add(tagBean);
				}
				setTagsToView(tag_list, true);
				dataView.show(false, true);
			}
			// 切换到指定位置，显示动画效果
			Util.getHandler(mContext).postDelayed(new Runnable() {
				@Override
				public void run() {
					dataView.getViewPager().setCurrentItem(index, true);
				}
			}, 600);
		}
	};

	/**
	 * Only an accepted click moves lastClickTime, so taps at 0, 1000 and 1600 ms give false, true,
	 * false, because 1600 - 0 is not below 1500.
	 */
	private static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		if (time - lastClickTime < 1500) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	/**
	 * Paging state of each tab page, by its list. loadedCount becomes the next offset, and a
	 * refresh resets both.
	 */
	private Map<DataListView, String> loadedId = new HashMap<>();
	private Map<DataListView, Integer> loadedCount = new HashMap<>();
	/**
	 * Replaced by each valid ad response and handed to the adapter as extra data only on a
	 * refreshed page.
	 */
	private ArrayList adBeans = new ArrayList<>();


	/**
	 * initModuleData must run before the list is built, because openColumn and mxu_param feed the
	 * constructor and the outlink check below.
	 */
	@SuppressLint("InflateParams") @Override
	protected View getContentView(LayoutInflater inflater) {
		RelativeLayout mContentView = (RelativeLayout) inflater.inflate(R.layout.main_layout, null);
		EventUtil.getInstance().register(this);
		initBaseViews(mContentView);
		initModuleData();
		isFromListContainer = getArguments().getInt("isFromListContainer");
		sortUtil = new ColumnSortUtil(fdb,sign);
		dataView = new MixListStyle5DataList(mContext, openColumn == 1,ConfigureUtils.getMultiValue(module_data, "attrs/shouldShowSlideTitle","1"),module_data,actionBar);
		mContentView.setBackgroundColor(ConfigureUtils.getMultiColorByMain(module_data, ConfigureUtils.config_map, "attrs/listBackground", "attrs/globalBackground", "#ffffff"));
		//是否为外链模块
		if(!TextUtils.equals(mxu_param, "mxu_outlink")) {
			dataView.setMapping(null, fdb);
			dataView.setDataLoadListener(this);
			dataView.setTabListener(listener);
			mContentView.addView(dataView.getView(), 0);
			// Tapping the failure layout reruns the whole tab setup, which is the retry path after
			// initNavigator reports an error.
			mLoadingFailureLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					initLocalNavigator();
				}
			});
			dataView.setContentView(layout_4);
			showProgressView(false, dataView);
			// Inside a list container, column mode is forced off after the list was built, and
			// swiping between pages is disabled; the touch listener returns false so touches still
			// reach the pager's children.
			if (isFromListContainer == 1) {
				openColumn = 0;
				dataView.getViewPager().setCanScroll(false);
				dataView.getViewPager().setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						return false;
					}
				});
			}
			// Runs last because building the tabs makes pages request data through the listener
			// set above.
			initLocalNavigator();
		}
		return mContentView;
	}

	private void initModuleData() {
		column_id = ConfigureUtils.getMultiValue(module_data, "attrs/column_id", "");
		openColumnSort = ConfigureUtils.getMultiNum(module_data, "attrs/CompColumnBar/openColumnSort",0);
		openColumn = ConfigureUtils.getMultiNum(module_data, "attrs/CompColumnBar/openColumn",0);
		shouldShowSlideTitle = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/shouldShowSlideTitle", "1"), true);
		String radio = ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/slider_aspect_ratio", "0.563");
		if (!TextUtils.isEmpty(radio) && !"0".equals(radio)) {
			// Example: with a screen width of 720 and the default ratio 0.563, slideHeight =
			// (int)(720 * 0.563) = 405.
			slideHeight = (int) ((Variable.WIDTH - 0.0F * Variable.DESITY) * Float.parseFloat(radio));
		}
		Bundle bundle = getArguments();
		if (bundle != null) {
			fid_name = bundle.getString("fid_name");
			// The column_id from the arguments, if any, overrides the one from attrs.
			// It is appended to mxu_param only if mxu_param is non-empty and has no column_id yet,
			// so it is never added twice.
			column_id = bundle.getString("column_id", column_id);
			if (!TextUtils.isEmpty(column_id) && !Util.isEmpty(mxu_param) && !mxu_param.contains("column_id")) {
				mxu_param += "&column_id=" + column_id;
			}
		}
	}

	@Override
	protected void initActionBar() {
		super.initActionBar();
		// A fid_name passed in the arguments replaces the title set by the base action bar.
		if (!TextUtils.isEmpty(fid_name)) {
			actionBar.setTitle(fid_name);
		}
	}
	@Override
	protected void dynamicChangeTab() {
		// Selects the base class's index after the configured delay; any exception from the pager
		// is dropped.
		Util.getHandler(mContext).postDelayed(new Runnable() {
			@Override
			public void run() {
				try {
					dataView.getViewPager().setCurrentItem(index, true);
				} catch (Exception e) {}
			}
		}, Variable.DYNAMIC_TAB_DELAY);
	}
	/**
	 * 初始化导航数据
	 */
	private void initLocalNavigator() {
		// Without column mode a single fallback tab is shown; otherwise the location tab is loaded
		// first and passed on, possibly as null.
		if(openColumn == 0){
			setTagsToView(null,true);
		}else{
			NewsLocationTabUtil.loadLocateTab(mContext, module_data, api_data, new NewsLocationTabUtil.IDoNextListener() {
				@Override
				public void doNext(TagBean localTag) {
					initNavigator(localTag);
				}
			});
		}
	}
	/**
	 * 初始化导航数据
	 */
	private void initNavigator(final TagBean localTag) {
		// A parsed NavBean is converted when present, otherwise the raw response is parsed; the
		// location tag always goes last, before any sorting.
		dataView.getCompColumnBarBase().initNavigatorData(mContext, "column_url", mxu_param,
				new CompColumnBarBase.IColumnNavigatorListener() {
					@Override
					public void success(NavBean mNavBean, String response) {
						if(mNavBean == null){
							tag_list = JsonUtil.getTagBeanList(response);
						}else{
							tag_list = JsonUtil.convertNavList2TagList(mNavBean);
						}
						if(localTag != null){
							tag_list.add(localTag);
						}
						// With local sorting on, a separately built copy holding a clone of the
						// location tag is handed over as the network list, so reordering tag_list
						// by the saved order leaves that copy untouched.
						if(openColumnSort == 1){//启用本地管理
							ArrayList<TagBean> net_list = new ArrayList<>();
							if(mNavBean == null){
								net_list = JsonUtil.getTagBeanList(response);
							}else{
								net_list = JsonUtil.convertNavList2TagList(mNavBean);
							}
							if(localTag != null){
								net_list.add(localTag.clone());
							}
							dataView.setNetList(net_list);
							tag_list = (ArrayList<TagBean>) sortUtil.getComparedList2(tag_list,openColumnSort, null,null);
						}
						setTagsToView(tag_list,true);
					}

					@Override
					public void error() {
						LogUtil.d("error>>>>>>>>>>>>>>");
						// The failure layout shown here is the one whose click listener, set in
						// getContentView, retries initLocalNavigator.
						showLoadingFailureContainer(false, dataView);
					}
				});
	}
	@Override
	public void onEventMainThread(EventBean event) {
		super.onEventMainThread(event);
		// A stopSlide event starts or stops the slider depending on whether this fragment is
		// currently visible to the user.
		if (TextUtils.equals(event.action, "stopSlide")) {
			upDateSlideStatus();
		}
	}

	/**
	 * Uses the header of the page that loaded last; if no page has loaded yet or that header is
	 * not a slider, the exception is swallowed and nothing changes.
	 */
	private void upDateSlideStatus() {
		try {
			if (dataView != null) {
				SliderImageViewBase slideImageView = (SliderImageViewBase) currentListViewLayout.getHeaderView();
				if (slideImageView != null) {
					if (getUserVisibleHint()) {
						slideImageView.setPageStart(mContext);
					} else {
						slideImageView.setPageStop();
					}
				}
			}
		} catch (Exception e) {

		}
	}

	@Override
	public void goBack() {
		// The back press is passed to the base only when the list reports isNonLeftView; otherwise
		// it is consumed here.
		if (dataView != null && dataView.isNonLeftView()) {
			super.goBack();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Coming back from an outlink tab returns the pager to the first tab.
		if(dataView != null && dataView.getCompColumnBarBase().isOutLinkTag()){
			dataView.getViewPager().setCurrentItem(0, true);
		}
	}

	/**
	 * The parameter hides the field, so the list created here for a null argument is never stored
	 * in tag_list.
	 */
	private void setTagsToView(ArrayList<TagBean> tag_list,boolean show) {
		if(tag_list == null){
			tag_list = new ArrayList<>();
		}
		// With no tags, a single tab is made from the module name and column_id, and column mode
		// and the tab bar are turned off, so onLoadMore then falls back to mxu_param or column_id.
		if (tag_list.size() == 0) {
			TagBean def = new TagBean();
			def.setName(module_data.get("name"));
			def.setId(ConfigureUtils.getMultiValue(module_data, "column_id", ""));
			openColumn = 0;
			dataView.setOpenColumn(false);
			dataView.enableTabBar(false);
			tag_list.add(def);
		}

		// Each tag is kept as the TabData tag so onLoadMore can read its id, keyword and name back
		// from the page.
		final ArrayList<TabData> datas = new ArrayList<>();
		for (int i = 0; i < tag_list.size(); i++) {
			datas.add(new TabData(tag_list.get(i).getName(), tag_list.get(i)));
		}
		dataView.setTabs(datas);
		dataView.show(show);
		showContentView(false, dataView);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Slider and list cleanup and event-bus unregistering happen only when this fragment is
		// not inside a list container.
		if (isFromListContainer != 1 && null != dataView) {
			try {
				SliderImageViewBase slideImageView = (SliderImageViewBase) currentListViewLayout.getHeaderView();
				if (slideImageView != null) {
					slideImageView.destoryView();
				}
			} catch (Exception e) {

			}
			dataView.destory();
			EventUtil.getInstance().unregister(this);
		}
	}

	@Override
	public void onLoadMore(final DataListView xListLayout, final boolean isRefresh) {
		currentListViewLayout = xListLayout;
		offset = 0;
		String params = "";
		// A load-more resumes at the count already loaded for this page; a refresh starts at 0 and
		// clears the last loaded id.
		if (!isRefresh) {
			offset = loadedCount.get(xListLayout);
		}else{
			loadedId.put(xListLayout, "");
		}
		String subColumnId = "";
		// A tab titled "NO" gets no column params; otherwise a sub tag wins over the tab's own
		// tag, and a keyword tag adds search params but still gets an empty column_id appended.
		if (openColumn == 1) {
			TabData tab = xListLayout.getTab();
			if (!"NO".equals(tab.getTitle())) {
				String column_name = "";
				TagBean subtag = xListLayout.getSubTag();
				if (subtag != null) {
					subColumnId = subtag.getId();
					try {
						column_name = Util.enCodeUtf8(subtag.getName());
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				} else {
					TagBean tag_bean = (TagBean) tab.getTag();
					if (!TextUtils.isEmpty(tag_bean.getKeyword())) {
						params += "&a=xs_get_content&title=" + tag_bean.getKeyword() + "&search_text=" + tag_bean.getKeyword();
					} else if (!TextUtils.isEmpty(tag_bean.getId())) {
						subColumnId = tag_bean.getId();
						try {
							column_name = Util.enCodeUtf8(tag_bean.getName());
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					}
				}
				// Example: tab id "12" named "News" gives "&column_id=12&column_name=News", with
				// the name UTF-8 encoded.
				params += "&column_id=" + subColumnId + "&column_name=" + column_name;
			}
		} else if (!TextUtils.isEmpty(mxu_param)) {
			params = mxu_param;
		} else if (!TextUtils.isEmpty(column_id)) {
			params += "&column_id=" + column_id;
		}

		final DataListAdapter adapter = xListLayout.getAdapter();
		// Example: the third page after two full loads becomes content_url +
		// "&count=20&offset=40", then the params.
		url = ConfigureUtils.getUrl(api_data, "content_url") + "&count=" + 20 + "&offset=" + offset;
		if (!Util.isEmpty(params)) {
			url = url + params;
		}

		//刷新时请求广告数据
		if (isRefresh) {
			offset = 0;
			adUrl = ConfigureUtils.getUrl(api_data, "ad_news")+"&colid="+column_id;
			mDataRequestUtil.request(adUrl, new HGLNet.SuccessResponseListener() {
				@Override
				public void successResponse(String response) {
					if(ValidateHelper.isHogeValidData(mContext,response,false)) {
						List<NewsBean> ad = NewsJsonUtil.getNewsAdBean(response);
						adBeans.clear();
						adBeans.addAll(ad);
					}
				}
			}, new HGLNet.ErrorResponseListener() {
				@Override
				public void errorResponse(String error) {
				}
			});
		}

		// The cached copy is looked up by the full URL and shown only when a refresh finds the
		// adapter empty, so the page is not blank while the network answers.
		if (isRefresh && xListLayout.getAdapter().isEmpty()) {
			DBListBean bean = (DBListBean) Util.find(fdb, DBListBean.class, url);
			if (bean != null) {
				hasNewMsg(bean.getData(), xListLayout);
				ArrayList<NewsBean> newItems = NewsJsonUtil.getNewsBeanList(fdb, bean.getData(), offset, "");
				adapter.clearData();
				xListLayout.showRefreshProgress((int) (60 * Variable.DESITY));
				xListLayout.setRefreshTime(bean.getSave_time());
				adapter.appendData(newItems);
				setMarqueeView(bean.getData(),xListLayout);
				xListLayout.showData(false);
			}
		}
		// The answer may come after another tab's request has reset url and offset.
		final String url = this.url;
		final int offset = this.offset;
		DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url, new HGLNet.SuccessResponseListener() {
			@Override
			public void successResponse(String response) {
				try {
					if(!Util.isEmpty(response)) {
						// A successful refresh resets this page's paging state and caches the raw
						// answer under its URL for the lookup above.
						if(isRefresh) {
							loadedId.put(xListLayout, "");
							loadedCount.put(xListLayout, 0);
							Util.save(fdb, DBListBean.class, response, url);
						}
						hasNewMsg(response, xListLayout);
						// getLoadedId and getLoadedCount read back what this parse found, so they
						// must follow it directly; e.g. 20 already loaded plus 20 parsed gives a
						// next offset of 40.
						ArrayList<NewsBean> newItems = NewsJsonUtil.getNewsList(fdb, response, offset, loadedId.get(xListLayout));
						loadedId.put(xListLayout, NewsJsonUtil.getLoadedId());
						loadedCount.put(xListLayout, loadedCount.get(xListLayout) + NewsJsonUtil.getLoadedCount());
						if (isRefresh) {
							adapter.clearData();
							xListLayout.updateRefreshTime();
							setMarqueeView(response,xListLayout);
						}
						// An empty result shows the no-more toast only on load-more; after a
						// refresh the adapter simply stays cleared.
						if (newItems.size() == 0) {
							if (!isRefresh)
								CustomToast.showToast(mContext, Util.getString(R.string.mix_no_more_data), 0);
						} else {
							if(isRefresh) {
								adapter.setExData(adBeans);
							}else{
								adapter.setExData(null);
							}
							adapter.appendData(newItems);
						}
						// Further loading stays enabled only when this answer gave a full page;
						// e.g. 13 items turn it off.
						xListLayout.setPullLoadEnable((NewsJsonUtil.getLoadedCount() >= 20), true);

					}
				} catch (Exception e) {

				}finally {
					// Runs even if parsing threw, so the page always leaves its loading state.
					xListLayout.showData(true);
				}
			}
		}, new HGLNet.ErrorResponseListener() {
			@Override
			public void errorResponse(String error) {
				// A network error shows the page's failure view and the error message.
				xListLayout.showFailure();
				ValidateHelper.showFailureError(mActivity,error);
			}
		});

	}

	/**
	 * 判断是否有推送
	 */
	private void hasNewMsg(String t, DataListView xListLayout) {
		// Only an object answer whose "tag" array has a first element marks a new message; a
		// missing key or an empty array throws JSONException and ends in false, as does an array
		// answer.
		if (t.startsWith("{")) {
			try {
				JSONObject json = new JSONObject(t);
				JSONArray tagArray = json.getJSONArray("tag");
				if (tagArray != null && tagArray.get(0) != null) {
					xListLayout.setNewMsg(true);
					return;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		xListLayout.setNewMsg(false);
	}
	//设置轮播和跑马灯数据
	private void setMarqueeView(String data, DataListView xListLayout) {
		// Only object answers can carry headers; the slider is set up before the marquee, so an
		// exception in the slider also skips the marquee.
		if (data.startsWith("{")) {
			try {
				JSONObject object = new JSONObject(data);
				adapterSliderData(object, xListLayout);
				adapterMarqueeView(object, xListLayout);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 获取轮播图数据
	 */
	private void adapterSliderData(JSONObject jsonObject, DataListView xListLayout) {
		// With no slide items the method does nothing and any existing header is left as it is.
		final ArrayList<NewsBean> slideList = NewsJsonUtil.getNewsListOfSlide(jsonObject);
		ArrayList<String> titleList = new ArrayList<>();
		if (!listIsEmpty(slideList)) {
			for (int i = 0; i < slideList.size(); i++) {
				titleList.add(slideList.get(i).getTitle());
			}
			// The slider is created once per page and kept as its header, so a refresh only resets
			// its attributes and items.
			SliderImageViewBase sliderImageView = (SliderImageViewBase) xListLayout.getHeaderView();
			if (sliderImageView == null) {
				sliderImageView = getSlideImage();
				if (sliderImageView != null) {
					xListLayout.setHeaderView(sliderImageView);
				}
			}

			if (sliderImageView != null) {
				int width = Variable.WIDTH;
				// The configured height, scaled by parseSize320, applies only when the aspect
				// ratio is empty or "0"; otherwise the width times the ratio replaces it.
				int height = Util.parseSize320(ConfigureUtils.getMultiNum(module_data, "attrs/slideHeight", 200));
				String radio = ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/slider_aspect_ratio", "0.563");
				if (!TextUtils.isEmpty(radio) && !"0".equals(radio)) {
					height = (int) ((Variable.WIDTH - 0.0F * Variable.DESITY) * Float.parseFloat(radio));
				}
				if (sliderImageView != null) {
					sliderImageView.setAttr(mContext, module_data, width, height);
					sliderImageView.setPageIndicator(0);
					sliderImageView.setVisibility(View.VISIBLE);
				}
				sliderImageView.setVisibility(View.VISIBLE);
				sliderImageView.setShowTitle(shouldShowSlideTitle);
				sliderImageView.setTitles(titleList);
				sliderImageView.setHeadItems(slideList);
				// Item images are filled lazily, one callback per index, from the same slide list.
				sliderImageView.setImages(slideList.size(), new LoadImageCallback() {
					@Override
					public void loadImage(int i, SliderImageViewItem slideItem) {
						initImageView(slideList, i, slideItem);
					}
				});
				sliderImageView.show(mContext);
			}
		}
	}

	/**
	 * The date and title overlay is filled only for items that have a suspend view; images are
	 * requested at screen width by slideHeight, with the loading picture used when there is no
	 * image URL.
	 */
	private void initImageView(List headerItems, int i, SliderImageViewItem slideItem) {
		final NewsBean bean = (NewsBean) headerItems.get(i);
		if (slideItem.getSlider_suspend_view() != null) {
			slideItem.getSuspend_date().setText(DataConvertUtil.formatTime(bean.getPublish_time(), // 将时间戳传入
					"MM" + Util.getString(R.string.mix_month) + "dd" + Util.getString(R.string.mix_day))); // 返回"08月24日"的格式
			slideItem.getSuspend_title().setText(bean.getTitle());
		}
		ImageView imageView = slideItem.getImageView();
		if (!TextUtils.isEmpty(bean.getImgUrl())) {
			String url = Util.getImageUrlByWidthHeight(bean.getImgUrl(), Variable.WIDTH, slideHeight);
			ImageLoaderUtil.loadingImg(mContext, url, imageView, ImageLoaderUtil.loading_400);
		} else {
			ThemeUtil.setImageResource(mContext, imageView, ImageLoaderUtil.loading_400);
		}
		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// A click reports ad clicks when the ad hub is on and a response exists, records
				// statistics for outlinks, opens the item, then saves it to browse history.
				Map<String, String> map = new HashMap<>();
				if (bean.isAd()) {
					if (Variable.IS_OPEN_ADHUB && bean.getResponse() !=null ){
						Util.AdHubClickEvent(bean.getResponse());
					}
				}
				if (!TextUtils.isEmpty(bean.getOutlink())) {
					NewsJsonUtil.onNewsStatiticsAction(mContext, bean);
				}
				map.put("id",bean.getId());
				map.put("title",bean.getTitle());
				map.put("content_fromid",bean.getContent_fromid());

				Go2Util.goTo(mContext, Go2Util.join(bean.getModule_id(), "", map), bean.getOutlink(), "", null);
				BrowseHistoryDBUtil.save(Util.getFinalDb(), bean.getContent_id(), bean.getId(), bean.getContent_fromid(), bean.getImgUrl(),
						bean.getOutlink(), bean.getModule_id(), bean.getTitle(), bean.getPublish_time(), "");

			}
		});
	}
	private SliderImageViewBase getSlideImage() {
		return CompUtil.getSliderImage(mContext, module_data);
	}

	/**
	 * 获取滚动消息数据
	 */
	private void adapterMarqueeView(JSONObject jsonObject, DataListView xListLayout) {
		// The marquee header is created and attached once per page and then only refilled, and an
		// empty turn list leaves it unchanged.
		ArrayList<NewsBean> turnList = NewsJsonUtil.getNewsListOfTurn(jsonObject);
		if (!listIsEmpty(turnList)) {
			MixList5MarqueeFlipperView marqueeView = (MixList5MarqueeFlipperView) xListLayout.getMarqueeView();
			if (marqueeView == null) {
				marqueeView = MixList5MarqueeFlipperView.getInstance(mContext);
				xListLayout.setMarQHeaderView(marqueeView, true);
			}
			marqueeView.initData5(turnList);
		}
	}
	private boolean listIsEmpty(List list) {
		return list == null || list.size() == 0;
	}
}
