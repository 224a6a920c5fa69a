package com.jalritix.util.overlay;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.LatLngBounds;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Draws one route on the map: its line, plus start and end markers when getStartIcon and
 * getEndIcon give icons. As a marker click listener it consumes clicks on its own markers.
 */
public abstract class RouteOverlay implements BaiduMap.OnMarkerClickListener {
    final BaiduMap baiduMap;
    private final List<Overlay> overlays = new ArrayList<Overlay>();
    private RouteLine routeLine;

    public RouteOverlay(BaiduMap baiduMap) {
        this.baiduMap = baiduMap;
    }

    final void setRouteLine(RouteLine routeLine) {
        this.routeLine = routeLine;
    }

    public BitmapDescriptor getStartIcon() {
        return null;
    }

    public BitmapDescriptor getEndIcon() {
        return null;
    }

    /** Replaces what this overlay drew before. */
    public final void addToMap() {
        removeFromMap();
        if (routeLine == null) {
            return;
        }
        LatLng start = routeLine.getStarting().getLocation();
        LatLng end = routeLine.getTerminal().getLocation();
        overlays.add(baiduMap.addOverlay(new PolylineOptions().points(Arrays.asList(start, end))));
        if (getStartIcon() != null) {
            overlays.add(baiduMap.addOverlay(new MarkerOptions().position(start).icon(getStartIcon())));
        }
        if (getEndIcon() != null) {
            overlays.add(baiduMap.addOverlay(new MarkerOptions().position(end).icon(getEndIcon())));
        }
    }

    public final void removeFromMap() {
        for (Overlay overlay : overlays) {
            overlay.remove();
        }
        overlays.clear();
    }

    /** Moves and zooms the map so that the whole route shows. */
    public final void zoomToSpan() {
        if (routeLine == null) {
            return;
        }
        LatLngBounds bounds = new LatLngBounds.Builder().include(routeLine.getStarting().getLocation())
                .include(routeLine.getTerminal().getLocation()).build();
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(bounds));
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return overlays.contains(marker);
    }
}
