// Stand-in for the Baidu Location SDK's LocationClient. The device is a setting: the system property
// "location" ("lat,lng"), by default a point in Beijing. Each start() answers one fix on the main thread.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class LocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BDLocationListener listener;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        this.listener = listener;
    }

    public void start() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                String[] at = System.getProperty("location", "39.915,116.404").split(",");
                listener.onReceiveLocation(new BDLocation(Double.parseDouble(at[0].trim()), Double.parseDouble(at[1].trim())));
            }
        });
    }

    public void stop() {
        handler.removeCallbacksAndMessages(null);
    }
}
