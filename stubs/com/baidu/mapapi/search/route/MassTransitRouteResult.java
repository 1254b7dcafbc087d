// Stand-in for the Baidu Map SDK's MassTransitRouteResult (intercity transit; never searched here).
package com.baidu.mapapi.search.route;

public class MassTransitRouteResult {
}
