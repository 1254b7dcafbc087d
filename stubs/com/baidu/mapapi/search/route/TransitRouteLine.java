// Stand-in for the Baidu Map SDK's TransitRouteLine, with the taxi fare for the same trip.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.TaxiInfo;

public class TransitRouteLine extends RouteLine {
    private final TaxiInfo taxi;

    TransitRouteLine(int distance, int duration, TaxiInfo taxi) {
        super(distance, duration);
        this.taxi = taxi;
    }

    public TaxiInfo getTaxitInfo() {
        return taxi;
    }
}
