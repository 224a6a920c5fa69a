/*
 * Map click listener for NetWorkMapActivity. A tap on plain map hides the pop-up when it is
 * showing, and taps on points of interest are left unhandled.
 */
package com.jalritix.activity;

import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLng;

class NetWorkMapClickListener implements BaiduMap.OnMapClickListener {
    final NetWorkMapActivity activity;
    NetWorkMapClickListener(NetWorkMapActivity activity) {
        this.activity=activity;
    }

    /**
     * Returning false reports the point-of-interest tap as not consumed.
     */
    public boolean onMapPoiClick(MapPoi poi) {
		return false;
	}

	public void onMapClick(LatLng point) {
        // 如果点击地图，就让弹出框消失
        if (activity.popupView != null && activity.popupView.isShown()) {
            activity.popupView.setVisibility(View.GONE);
        }
	}
}
