// Stand-in for the Baidu Map SDK's BaiduMap: keeps the zoom level (3 to 21); shows no info windows.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class BaiduMap {
    private float zoom = 12;

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);

        boolean onMapPoiClick(MapPoi mapPoi);
    }

    BaiduMap() {
    }

    public MapStatus getMapStatus() {
        return new MapStatus(zoom);
    }

    public void setMapStatus(MapStatusUpdate update) {
        zoom = Math.max(3, Math.min(21, Float.isNaN(update.to) ? zoom + update.by : update.to));
    }

    public void hideInfoWindow() {
    }
}
