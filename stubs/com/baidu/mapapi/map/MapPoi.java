// Stand-in for the Baidu Map SDK's MapPoi (a tapped point of interest; the plain map has none).
package com.baidu.mapapi.map;

public class MapPoi {
}
