/*
 * Reacts to taps on the parking map: a tap on empty map hides the marker pop-up, if shown, and the
 * bottom info panel, while taps on points of interest are left alone.
 */
package com.jalritix.activity;

import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLng;

class MarkerMapClickListener implements BaiduMap.OnMapClickListener {
    final MarkerPosActivity activity;

    MarkerMapClickListener(MarkerPosActivity markerPosActivity) {
        activity = markerPosActivity;
    }

    @Override
    public void onMapClick(LatLng point) {
        if (activity.popView != null && activity.popView.isShown())
            activity.popView.setVisibility(View.GONE);
        activity.bottomInfoLayout.setVisibility(View.GONE);
    }

    @Override
    public boolean onMapPoiClick(MapPoi poi) {
        // Returning false reports the point-of-interest tap as not consumed.
        return false;
    }
}
