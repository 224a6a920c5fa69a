/*
 * Keeps a transit route for RouteOverlay; nothing shows until addToMap, which draws a straight
 * line from start to end.
 */
package com.jalritix.util.overlay;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.route.TransitRouteLine;

/**
 * Draws a transit route.
 */
public class TransitOverlay extends RouteOverlay {

    public TransitOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(TransitRouteLine routeLine) {
        setRouteLine(routeLine);
    }
}
