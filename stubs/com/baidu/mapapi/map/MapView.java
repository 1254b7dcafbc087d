// Stand-in for the Baidu Map SDK's MapView: a plain view (nothing is rendered) holding its map.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {
    private final BaiduMap map = new BaiduMap();

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    // Nothing renders, so the life cycle has nothing to pause or free.
    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }
}
