package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

/**
 * Stand-in for the Baidu search SDK's route: the stand-in search has no road network, so a route
 * runs straight from its starting node to its terminal node.
 */
public class RouteLine {
    private final RouteNode starting;
    private final RouteNode terminal;

    protected RouteLine(LatLng from, LatLng to) {
        starting = new RouteNode(from);
        terminal = new RouteNode(to);
    }

    public RouteNode getStarting() {
        return starting;
    }

    public RouteNode getTerminal() {
        return terminal;
    }

    /** Length in metres. */
    public int getDistance() {
        return (int) Math.round(DistanceUtil.getDistance(starting.getLocation(), terminal.getLocation()));
    }
}
