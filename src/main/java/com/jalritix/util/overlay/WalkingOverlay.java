/*
 * Keeps a walking route for RouteOverlay; nothing shows until addToMap, which draws a straight
 * line from start to end.
 */
package com.jalritix.util.overlay;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.route.WalkingRouteLine;

/**
 * Draws a walking route.
 */
public class WalkingOverlay extends RouteOverlay {

    public WalkingOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(WalkingRouteLine routeLine) {
        setRouteLine(routeLine);
    }
}
