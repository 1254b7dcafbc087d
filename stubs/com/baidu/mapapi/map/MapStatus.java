// Stand-in for the Baidu Map SDK's MapStatus.
package com.baidu.mapapi.map;

public class MapStatus {
    public final float zoom;

    MapStatus(float zoom) {
        this.zoom = zoom;
    }
}
