// Stand-in for the Baidu Map SDK's TransitRouteResult.
package com.baidu.mapapi.search.route;

import java.util.List;

public class TransitRouteResult {
    private final List<TransitRouteLine> lines;

    TransitRouteResult(List<TransitRouteLine> lines) {
        this.lines = lines;
    }

    public List<TransitRouteLine> getRouteLines() {
        return lines;
    }
}
