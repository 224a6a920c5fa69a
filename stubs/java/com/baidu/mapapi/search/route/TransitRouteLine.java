package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;

/**
 * Stand-in for the Baidu search SDK's transit route. The stand-in search plans no transit, so
 * none is ever made.
 */
public class TransitRouteLine extends RouteLine {

    private TransitRouteLine(LatLng from, LatLng to) {
        super(from, to);
    }
}
