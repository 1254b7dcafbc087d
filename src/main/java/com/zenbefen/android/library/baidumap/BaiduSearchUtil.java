/*
 * Runs route searches on one RoutePlanSearch and receives their results itself. initRoutePlan must
 * be called first, because it registers this object for results and sets the listener and the map
 * flag. getRoutePlan picks driving, transit or walking by mode. When a result arrives, showOnMap
 * may zoom the map given to setMapUtilToSearch, and then the listener gets the result.
 */
package com.zenbefen.android.library.baidumap;

import android.content.Context;

import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;

import java.util.List;

/**
 * Plans a route between two nodes by travel mode and tells the listener the result.
 */
public class BaiduSearchUtil implements OnGetRoutePlanResultListener {

    public interface SearchRoutePlanListener {
        void getDrivingRouteResult(DrivingRouteResult result);

        void getTransitRouteResult(TransitRouteResult result);

        void getWalkingRouteResult(WalkingRouteResult result);

        void getMassTransitRouteResult(MassTransitRouteResult result);
    }

    /**
     * One search object per instance, released by onDestory.
     */
    private final RoutePlanSearch mSearch = RoutePlanSearch.newInstance();
    private BaiduMapUtils mMapUtils;
    private boolean mShowOnMap;
    private SearchRoutePlanListener mListener;

    public static BaiduSearchUtil getInstance(Context context) {
        // Returns a new instance on each call.
        return new BaiduSearchUtil();
    }

    public void setMapUtilToSearch(BaiduMapUtils mapUtils) {
        mMapUtils = mapUtils;
    }

    /** showOnMap: the map of setMapUtilToSearch zooms to fit each route found. */
    public void initRoutePlan(boolean showOnMap, SearchRoutePlanListener listener) {
        mShowOnMap = showOnMap;
        mListener = listener;
        // Without this registration, results from getRoutePlan never reach the callbacks below.
        mSearch.setOnGetRoutePlanResultListener(this);
    }

    /** mode: 2 drive, 1 transit, else walk. Without both nodes nothing is searched. */
    public void getRoutePlan(PlanNode from, PlanNode to, int mode) {
        if (from == null || to == null) {
            return;
        }
        // Any mode other than 1 or 2, including 0 and negatives, walks.
        if (mode == 2) {
            mSearch.drivingSearch(new DrivingRoutePlanOption().from(from).to(to));
        } else if (mode == 1) {
            mSearch.transitSearch(new TransitRoutePlanOption().from(from).to(to));
        } else {
            mSearch.walkingSearch(new WalkingRoutePlanOption().from(from).to(to));
        }
    }

    public void onDestory() {
        mSearch.destroy();
    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {
        // The map zooms before the listener hears of the result.
        showOnMap(result.getRouteLines());
        mListener.getDrivingRouteResult(result);
    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult result) {
        showOnMap(result.getRouteLines());
        mListener.getTransitRouteResult(result);
    }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult result) {
        showOnMap(result.getRouteLines());
        mListener.getWalkingRouteResult(result);
    }

    /** About 500 m across the map at zoom 18, twice as far each level out. */
    private void showOnMap(List<? extends RouteLine> lines) {
        // Needs the flag, a map and at least one route. Only the first route sizes the map, and
        // only the zoom changes, not the center.
        if (mShowOnMap && mMapUtils != null && lines != null && !lines.isEmpty()) {
            // 500.0 keeps the division in floating point. Example: 2000 m gives log2(4) = 2, so
            // zoom 16; 3000 m gives 18 − 2.58 = 15.42, floored to 15; 250 m gives 19.
            double zoom = Math.floor(18 - Math.log(lines.get(0).getDistance() / 500.0) / Math.log(2));
            mMapUtils.getBaiduMap().setMapStatus(MapStatusUpdateFactory.zoomTo((float) zoom));
        }
    }
}
