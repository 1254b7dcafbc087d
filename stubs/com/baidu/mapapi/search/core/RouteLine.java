// Stand-in for the Baidu Map SDK's RouteLine: a route's length in metres and time in seconds.
package com.baidu.mapapi.search.core;

public class RouteLine {
    private final int distance, duration;

    protected RouteLine(int distance, int duration) {
        this.distance = distance;
        this.duration = duration;
    }

    public int getDistance() {
        return distance;
    }

    public int getDuration() {
        return duration;
    }
}
