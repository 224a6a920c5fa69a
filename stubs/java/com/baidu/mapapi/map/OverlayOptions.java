package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's description of something to add to the map.
 */
public abstract class OverlayOptions {

    abstract Overlay newOverlay();
}
