// Stand-in for the Baidu Map SDK's RoutePlanSearch. A route is the great-circle line between its ends,
// timed at 10 m/s by car, 5 m/s by transit and 1.25 m/s on foot; a taxi costs 13 yuan for the first
// 3 km and 2.3 yuan a km after. The result is told to the listener on the main thread.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.TaxiInfo;

import java.util.Collections;

public class RoutePlanSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener listener;

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public boolean drivingSearch(DrivingRoutePlanOption option) {
        final int m = metres(option.mFrom, option.mTo);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onGetDrivingRouteResult(new DrivingRouteResult(Collections.singletonList(new DrivingRouteLine(m, m / 10))));
            }
        });
        return true;
    }

    public boolean transitSearch(TransitRoutePlanOption option) {
        final int m = metres(option.mFrom, option.mTo);
        final TaxiInfo taxi = new TaxiInfo(Math.round(13 + 2.3 * Math.max(0, m / 1000.0 - 3)));
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onGetTransitRouteResult(new TransitRouteResult(Collections.singletonList(new TransitRouteLine(m, m / 5, taxi))));
            }
        });
        return true;
    }

    public boolean walkingSearch(WalkingRoutePlanOption option) {
        final int m = metres(option.mFrom, option.mTo);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onGetWalkingRouteResult(new WalkingRouteResult(Collections.singletonList(new WalkingRouteLine(m, (int) (m / 1.25)))));
            }
        });
        return true;
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }

    private static int metres(PlanNode from, PlanNode to) {
        LatLng a = from.getLocation(), b = to.getLocation();
        double dLat = Math.toRadians(b.latitude - a.latitude), dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a.latitude)) * Math.cos(Math.toRadians(b.latitude)) * Math.pow(Math.sin(dLng / 2), 2);
        return (int) (2 * 6371000 * Math.asin(Math.sqrt(h)));
    }
}
