package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu map SDK's line description: the points it joins.
 */
public final class PolylineOptions extends OverlayOptions {
    private List<LatLng> points;

    /**
     * Unlike the Baidu class, this stub has no color or width setters.
     */
    public PolylineOptions points(List<LatLng> points) {
        this.points = points;
        return this;
    }

    @Override
    Overlay newOverlay() {
        if (points == null || points.size() < 2) {
            throw new IllegalArgumentException("A line needs two points or more.");
        }
        return new Polyline(new ArrayList<LatLng>(points));
    }
}
