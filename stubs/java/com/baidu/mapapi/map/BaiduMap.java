package com.baidu.mapapi.map;

import android.graphics.PointF;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu map SDK's map controller (there is no map engine here). It keeps the
 * camera, the overlays, the "my location" data and the listeners it is given. A tap on the MapView
 * goes to the marker-click listeners (newest first, until one consumes it) when a marker lies
 * within TAP_RADIUS_DP of the tap, and to the map-click listener otherwise. The projection is a
 * plain one: at zoom z a pixel spans 360 / (256 * 2^z) degrees on both axes.
 */
public class BaiduMap {

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private static final float TAP_RADIUS_DP = 24;

    private final MapView view;
    private MapStatus status = new MapStatus(new LatLng(34.7466, 113.6254), 12);
    private final List<Overlay> overlays = new ArrayList<Overlay>();
    private final List<OnMarkerClickListener> markerClickListeners = new ArrayList<OnMarkerClickListener>();
    private OnMapClickListener mapClickListener;
    private boolean myLocationEnabled;
    private MyLocationData myLocationData;
    private MyLocationConfiguration myLocationConfiguration;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public final MapStatus getMapStatus() {
        return status;
    }

    public final void setMapStatus(MapStatusUpdate update) {
        status = update.apply(status, view.getWidth(), view.getHeight());
        view.requestLayout();
    }

    /** The stand-in map does not animate: the change is made at once. */
    public final void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public final Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.newOverlay();
        overlay.map = this;
        overlays.add(overlay);
        return overlay;
    }

    final void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
    }

    /** Removes every overlay, route lines and markers alike. */
    public final void clear() {
        for (Overlay overlay : overlays) {
            overlay.map = null;
        }
        overlays.clear();
    }

    public final void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public final void setMyLocationData(MyLocationData data) {
        myLocationData = data;
        if (myLocationEnabled && data != null && myLocationConfiguration != null
                && myLocationConfiguration.locationMode == MyLocationConfiguration.LocationMode.FOLLOWING) {
            setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(data.latitude, data.longitude)));
        }
    }

    public final void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        myLocationConfiguration = configuration;
    }

    public final void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    /** Adds a listener; each stays until it is removed. */
    public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
        if (listener != null && !markerClickListeners.contains(listener)) {
            markerClickListeners.add(listener);
        }
    }

    public final void removeMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListeners.remove(listener);
    }

    final PointF toScreen(LatLng point) {
        double degreesPerPixel = degreesPerPixel();
        return new PointF((float) (view.getWidth() / 2.0 + (point.longitude - status.target.longitude) / degreesPerPixel),
                (float) (view.getHeight() / 2.0 - (point.latitude - status.target.latitude) / degreesPerPixel));
    }

    final void onTap(float x, float y) {
        float radius = TAP_RADIUS_DP * view.getResources().getDisplayMetrics().density;
        Marker nearest = null;
        for (Overlay overlay : overlays) {
            if (overlay instanceof Marker) {
                PointF p = toScreen(((Marker) overlay).getPosition());
                float distance = (float) Math.hypot(p.x - x, p.y - y);
                if (distance <= radius) {
                    radius = distance;
                    nearest = (Marker) overlay;
                }
            }
        }
        if (nearest != null) {
            List<OnMarkerClickListener> listeners = new ArrayList<OnMarkerClickListener>(markerClickListeners);
            for (int i = listeners.size() - 1; i >= 0; i--) {
                if (listeners.get(i).onMarkerClick(nearest)) {
                    return;
                }
            }
        } else if (mapClickListener != null) {
            double degreesPerPixel = degreesPerPixel();
            mapClickListener.onMapClick(new LatLng(status.target.latitude - (y - view.getHeight() / 2.0) * degreesPerPixel,
                    status.target.longitude + (x - view.getWidth() / 2.0) * degreesPerPixel));
        }
    }

    private double degreesPerPixel() {
        return 360.0 / (256 * Math.pow(2, status.zoom));
    }
}
