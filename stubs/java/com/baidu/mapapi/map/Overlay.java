package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's object on the map; BaiduMap keeps it until it is removed or the
 * map is cleared.
 */
public abstract class Overlay {
    BaiduMap map;

    public void remove() {
        if (map != null) {
            map.removeOverlay(this);
            map = null;
        }
    }
}
