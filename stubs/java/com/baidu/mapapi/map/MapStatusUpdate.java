package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK's camera change: a new centre, a new zoom, or bounds to show.
 */
public final class MapStatusUpdate {
    private final LatLng target;
    private final float zoom;
    private final LatLngBounds bounds;

    MapStatusUpdate(LatLng target, float zoom, LatLngBounds bounds) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
    }

    MapStatus apply(MapStatus current, int width, int height) {
        if (bounds != null) {
            LatLng center = new LatLng((bounds.northeast.latitude + bounds.southwest.latitude) / 2,
                    (bounds.northeast.longitude + bounds.southwest.longitude) / 2);
            double span = Math.max(bounds.northeast.latitude - bounds.southwest.latitude,
                    bounds.northeast.longitude - bounds.southwest.longitude);
            double pixels = Math.max(1, Math.min(width, height) * 0.8);
            // Fits the span with this stub's linear degrees-per-pixel scale rather than the
            // Mercator projection the real SDK draws with, so the chosen zoom can differ from the
            // real one.
            float fit = span <= 0 ? 21f : (float) Math.floor(Math.log(360 * pixels / (256 * span)) / Math.log(2));
            return new MapStatus(center, fit);
        }
        return new MapStatus(target != null ? target : current.target, Float.isNaN(zoom) ? current.zoom : zoom);
    }
}
