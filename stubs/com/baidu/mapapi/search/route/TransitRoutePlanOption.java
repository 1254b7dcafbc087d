// Stand-in for the Baidu Map SDK's TransitRoutePlanOption: the route's two ends.
package com.baidu.mapapi.search.route;

public class TransitRoutePlanOption {
    PlanNode mFrom, mTo;

    public TransitRoutePlanOption from(PlanNode from) {
        mFrom = from;
        return this;
    }

    public TransitRoutePlanOption to(PlanNode to) {
        mTo = to;
        return this;
    }
}
