/*
 * Keeps a driving route for RouteOverlay; nothing shows until addToMap, which draws a straight
 * line from start to end.
 */
package com.jalritix.util.overlay;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.route.DrivingRouteLine;

/**
 * Draws a driving route.
 */
public class DrivingOverlay extends RouteOverlay {

    public DrivingOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(DrivingRouteLine routeLine) {
        setRouteLine(routeLine);
    }
}
