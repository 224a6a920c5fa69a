package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;

/**
 * Stand-in for the Baidu search SDK's walking route.
 */
public class WalkingRouteLine extends RouteLine {

    WalkingRouteLine(LatLng from, LatLng to) {
        super(from, to);
    }
}
