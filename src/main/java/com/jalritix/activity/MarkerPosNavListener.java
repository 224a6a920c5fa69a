/*
 * Starts navigation from the static current location to the selected position, but only when
 * DistanceUtil puts the two at least 100 metres apart. A shorter trip gets a toast instead.
 * Otherwise the start and end coordinates go as intent extras to BNDemoMainActivity and the pop-up
 * view is hidden.
 */
package com.jalritix.activity;

import android.content.Intent;
import android.view.View;

import com.jalritix.baidunav.BNDemoMainActivity;
import com.jalritix.util.LoginHelper;
import com.jalritix.util.Logger2;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.inner.GeoPoint;
import com.baidu.mapapi.utils.DistanceUtil;

class MarkerPosNavListener implements View.OnClickListener {
    final MarkerPosActivity activity;
    MarkerPosNavListener(MarkerPosActivity activity) {
        this.activity=activity;
    }

    public void onClick(View v) {
    	// The stored route line is cleared on every click, even when navigation is then refused.
    	activity.routeLine=null;
		LatLng startPt = new LatLng(MarkerPosActivity.currentLocation.getLatitude(), MarkerPosActivity.currentLocation.getLongitude());
		LatLng endPt = new LatLng(activity.currentPos.latitude, activity.currentPos.longitude);
		GeoPoint pt1 = new GeoPoint(MarkerPosActivity.currentLocation.getLatitude() * 1E6, MarkerPosActivity.currentLocation.getLongitude() * 1E6);
		GeoPoint pt2 = new GeoPoint(activity.currentPos.latitudeE6, activity.currentPos.longitudeE6);

		double distance = DistanceUtil.getDistance(startPt, endPt);
		Logger2.logWithTag("两点间的距离为:::" + distance);
		// Example: a distance of 99.5 takes this branch, while exactly 100 goes on to navigation.
		if (distance < 100) {
			LoginHelper.showToast(activity, "距离太短无法导航");
		} else {
			Intent intent = new Intent(activity, BNDemoMainActivity.class);
			// The coordinates are plain double degrees under startlat, startlon, endlat and
			// endlon, the same four keys the other navigation launches in this package use.
			intent.putExtra("startlat", MarkerPosActivity.currentLocation.getLatitude());
			intent.putExtra("startlon", MarkerPosActivity.currentLocation.getLongitude());
			intent.putExtra("endlat", activity.currentPos.latitude);
			intent.putExtra("endlon", activity.currentPos.longitude);

			Logger2.logWithTag("终点的坐标为:::" + activity.currentPos.latitude + ":::" + activity.currentPos.longitude);
			activity.startActivity(intent);
			activity.popView.setVisibility(View.INVISIBLE);
		}
	}
}
