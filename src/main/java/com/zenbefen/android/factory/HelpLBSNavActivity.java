/*
 * Shows a map route from the user's current position to a destination given by name, lat and lng
 * in the launch bundle, with drive, transit and walk modes. onCreate builds the views, registers
 * this activity as the route listener, sets the end node from the bundle and asks for a location
 * fix. The first fix sets the start node and requests a route for the checked mode, and switching
 * modes requests again. Each route callback takes the first route line and shows its duration,
 * distance and, for transit, a taxi fare.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.modcommunitystyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.baidumap.BaiduMapUtils;
import com.zenbefen.android.library.baidumap.BaiduSearchUtil;
import com.zenbefen.android.util.ConvertUtils;

public class HelpLBSNavActivity extends BaseSimpleActivity implements BaiduMap.OnMapClickListener, BaiduMapUtils.LocationListener, BaiduSearchUtil.SearchRoutePlanListener {

	private RelativeLayout mHeader;
	private RadioGroup mGroup;
	private RadioButton mDriveBtn;
	private RadioButton mTransitBtn;
	private RadioButton mWalkBtn;

	private TextView mName;
	private TextView mInfo;
	private TextView mFee;

	private Button mapZoomDown;//地图缩小
	private Button mapZoomUp;//地图放大

	private ImageView mBackBtn;
	private ImageView mLocationBtn;

	private MapView mMapView;
	private BaiduMap mBaiduMap;

	private BaiduMapUtils mBaiduMapUtils;// 地图工具

	//路线规划结果搜索
	private BaiduSearchUtil mBaiduSearchUtil;

	/**
	 * True until the first location fix, so only that fix starts a route search on its own; later
	 * fixes from the location button just move the start node.
	 */
	private boolean isRequest = true;

	private String name = "";
	private String lat = "";
	private String lng = "";
	private PlanNode eNode, sNode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_lbs_nav, false);
		actionBar.setHide_actionBar(true);
		actionBar.setVisibility(View.GONE);
		getViews();

		mHeader.setBackgroundColor(ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/navBarBackground", "#ffffff"));
		mHeader.getBackground().setAlpha(Variable.ACTIONBAR_ALPHA);
		setListeners();

		name = bundle.getString("name");
		lat = bundle.getString("lat");
		lng = bundle.getString("lng");

		mName.setText("我的位置   → " + name);
		// Both values must be present; otherwise eNode stays null and routes are requested without
		// an end node.
		if (!Util.isEmpty(lat) && !Util.isEmpty(lng)) {
			LatLng ll = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
			eNode = PlanNode.withLocation(ll);
		}

		getMyLocation();//获取我的位置

	}

	private void getViews() {

		mHeader = (RelativeLayout) findViewById(R.id.detail_header);
		RelativeLayout.LayoutParams mLayoutParams = (RelativeLayout.LayoutParams) mHeader.getLayoutParams();
		// Pushes the header down by barHeight from the base activity.
		mLayoutParams.topMargin = barHeight;

		mGroup = (RadioGroup) findViewById(R.id.lbs_nav_group);
		mDriveBtn = (RadioButton) findViewById(R.id.lbs_nav_drive_btn);
		mTransitBtn = (RadioButton) findViewById(R.id.lbs_nav_transit_btn);
		mWalkBtn = (RadioButton) findViewById(R.id.lbs_nav_walk_btn);

		mName = (TextView) findViewById(R.id.lbs_nav_name);
		mInfo = (TextView) findViewById(R.id.lbs_nav_info);
		mFee = (TextView) findViewById(R.id.lbs_nav_fee);

		mapZoomDown = (Button) findViewById(R.id.map_zoomdown);
		mapZoomUp = (Button) findViewById(R.id.map_zoomup);

		mLocationBtn = (ImageView) findViewById(R.id.lbs_nav_location);
		mBackBtn = (ImageView) findViewById(R.id.detail_header_left);

		mMapView = (MapView) findViewById(R.id.map_view);

		mBaiduMapUtils = BaiduMapUtils.getInstance(mMapView);
		mBaiduMap = mBaiduMapUtils.getBaiduMap();

		//初始化地图搜索
		mBaiduSearchUtil = BaiduSearchUtil.getInstance(mContext);
		// The search util is handed the same map utils as this screen, and initRoutePlan registers
		// this activity to receive the route result callbacks.
		mBaiduSearchUtil.setMapUtilToSearch(mBaiduMapUtils);
		mBaiduSearchUtil.initRoutePlan(true, this);
	}

	private void setListeners() {
		mBackBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The old texts are cleared at once so they don't linger beside the newly checked
				// mode until its result arrives.
				mFee.setText("");
				mInfo.setText("");
				getRouteResult();
			}
		});

		mapZoomDown.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				mBaiduMapUtils.mapZoomOut();
			}
		});
		mapZoomUp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mBaiduMapUtils.mapZoomIn();
			}
		});

		mLocationBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getMyLocation();
			}
		});
	}

	private void getMyLocation() {
		mBaiduMapUtils.getLocation(this);// 获取位置
	}

	/**
	 * The map utils are told of pause, resume and destroy so the map follows the activity's
	 * lifecycle; destroy is also forwarded to the search util.
	 */
	@Override
	public void onPause() {
		mBaiduMapUtils.onPause();
		super.onPause();
	};

	@Override
	public void onResume() {
		mBaiduMapUtils.onResume();
		super.onResume();
	};

	@Override
	protected void onDestroy() {
		mBaiduMapUtils.onDestroy();
		mBaiduSearchUtil.onDestory();
		super.onDestroy();
	};

	@Override
	public void left2Right() {

	}


	/**
	 * Distance and during come in as the route line reports them; during is multiplied by 1000 for
	 * formatDuring, and distance is divided by 1000 and rounded to two places, so 12340 shows as
	 * 12.34km. Either value at 0 clears the info line.
	 */
	private void showTotalPrice(float distance, float during, float totalPrice) {

		if (distance > 0 && during > 0) {
			mInfo.setText(
					ConvertUtils.formatDuring(during * 1000) + "    " + ConvertUtils.round(distance / 1000, 2) + "km");
		} else {
			mInfo.setText("");
		}

		// Only a positive price shows the fare line, built as HTML with the number in a different
		// color; drive and walk pass 0, so they clear it.
		if (totalPrice > 0) {
			StringBuilder contentbuilder = new StringBuilder();
			contentbuilder.append("<font color='#9b9b9b'>" + "打车约" + "</font>")
					.append("<font color='#ecaa46'>" + totalPrice + "</font>")
					.append("<font color='#9b9b9b'>" + "元" + "</font>");

			mFee.setText(Html.fromHtml(contentbuilder.toString()));
		} else {
			mFee.setText("");
		}

	}

	@Override
	public void onMapClick(LatLng latLng) {
		// Tapping the map closes any open info window.
		mBaiduMap.hideInfoWindow();
	}

	@Override
	public boolean onMapPoiClick(MapPoi mapPoi) {
		// Returning false leaves POI taps unhandled here.
		return false;
	}

	/**
	 * Each fix replaces the start node.
	 */
	@Override
	public void getLocationSuccess(BDLocation location) {
		LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
		sNode = PlanNode.withLocation(ll);
		if (isRequest) {
			isRequest = false;
			getRouteResult();
		}
	}

	/**
	 * Each radio maps to its own mode code; walk is used when neither drive nor transit is
	 * checked, and both nodes are sent as they stand.
	 */
	private void getRouteResult() {
		if (mDriveBtn.isChecked()) {
			mBaiduSearchUtil.getRoutePlan(sNode, eNode, 2);	// 路径规划
		} else if (mTransitBtn.isChecked()) {
			mBaiduSearchUtil.getRoutePlan(sNode, eNode, 1);	// 路径规划
		} else {
			mBaiduSearchUtil.getRoutePlan(sNode, eNode, 0);	// 路径规划
		}
	}

	@Override
	public void getDrivingRouteResult(DrivingRouteResult result) {

		// The first route line is shown; driving has no fare, so 0 clears the fee text.
		if (result.getRouteLines() != null) {
			DrivingRouteLine mDrivingRouteLine = result.getRouteLines().get(0);
			if (mDrivingRouteLine != null) {
				int distance = mDrivingRouteLine.getDistance();
				int during = mDrivingRouteLine.getDuration();

				showTotalPrice(distance, during, 0);
			}
		}

	}

	@Override
	public void getTransitRouteResult(TransitRouteResult result) {
		if (result.getRouteLines() != null) {
			TransitRouteLine mTransitRouteLine = result.getRouteLines().get(0);
			if (mTransitRouteLine != null) {
				int distance = mTransitRouteLine.getDistance();
				int during = mTransitRouteLine.getDuration();
				// The fare comes from the line's taxi info when present, else 0, which clears the
				// fee text.
				float fee = mTransitRouteLine.getTaxitInfo() != null ? mTransitRouteLine.getTaxitInfo().getTotalPrice() : 0;
				showTotalPrice(distance, during, fee);
			}
		}
	}

	@Override
	public void getWalkingRouteResult(WalkingRouteResult result) {

		if (result.getRouteLines() != null) {
			// Walking shows distance and time only, with 0 as the fare.
			WalkingRouteLine mWalkingRouteLine = result.getRouteLines().get(0);
			if (mWalkingRouteLine != null) {
				int distance = mWalkingRouteLine.getDistance();
				int during = mWalkingRouteLine.getDuration();

				showTotalPrice(distance, during, 0);
			}
		}

	}

	@Override
	public void getMassTransitRouteResult(MassTransitRouteResult result) {

	}
}
