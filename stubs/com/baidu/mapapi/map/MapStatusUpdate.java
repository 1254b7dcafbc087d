// Stand-in for the Baidu Map SDK's MapStatusUpdate: a zoom step (by) or a zoom level (to).
package com.baidu.mapapi.map;

public class MapStatusUpdate {
    final float by, to;

    MapStatusUpdate(float by, float to) {
        this.by = by;
        this.to = to;
    }
}
