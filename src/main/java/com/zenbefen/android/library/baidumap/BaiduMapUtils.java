/*
 * Wraps one MapView: the zoom steps change the map's status, and onPause, onResume and onDestroy
 * pass the host's life cycle on to the view. getLocation builds a single LocationClient on first
 * use, starts it, and stops it on the first fix, so each call yields one answer.
 */
package com.zenbefen.android.library.baidumap;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;

/**
 * A map view's map, its zoom steps and life cycle, and the device's location.
 */
public class BaiduMapUtils {

    public interface LocationListener {
        void getLocationSuccess(BDLocation location);
    }

    private final MapView mMapView;
    private LocationClient mLocationClient;
    private LocationListener mLocationListener;

    private BaiduMapUtils(MapView mapView) {
        mMapView = mapView;
    }

    /** Utils bound to this map view. */
    public static BaiduMapUtils getInstance(MapView mapView) {
        // Returns a new object on each call; two calls on the same view share no state.
        return new BaiduMapUtils(mapView);
    }

    public BaiduMap getBaiduMap() {
        return mMapView.getMap();
    }

    public void mapZoomIn() {
        getBaiduMap().setMapStatus(MapStatusUpdateFactory.zoomIn());
    }

    public void mapZoomOut() {
        getBaiduMap().setMapStatus(MapStatusUpdateFactory.zoomOut());
    }

    /** Asks the device for one fix and tells it to the listener. */
    public void getLocation(LocationListener listener) {
        // Only the latest listener is kept, so if a second call comes before the fix, only the
        // second listener receives it.
        mLocationListener = listener;
        if (mLocationClient == null) {
            // The application context keeps the client from holding a reference to the view's
            // Activity.
            mLocationClient = new LocationClient(mMapView.getContext().getApplicationContext());
            mLocationClient.registerLocationListener(new BDLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation location) {
                    mLocationClient.stop();
                    mLocationListener.getLocationSuccess(location);
                }
            });
        }
        mLocationClient.start();
    }

    public void onPause() {
        mMapView.onPause();
    }

    public void onResume() {
        mMapView.onResume();
    }

    public void onDestroy() {
        if (mLocationClient != null) {
            // The location client is stopped before the view is destroyed.
            mLocationClient.stop();
        }
        mMapView.onDestroy();
    }
}
