// Stand-in for the Baidu Map SDK's TaxiInfo: the fare of a taxi on the route, in yuan.
package com.baidu.mapapi.search.core;

public class TaxiInfo {
    private final float totalPrice;

    public TaxiInfo(float totalPrice) {
        this.totalPrice = totalPrice;
    }

    public float getTotalPrice() {
        return totalPrice;
    }
}
