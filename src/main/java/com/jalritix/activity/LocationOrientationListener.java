/*
 * On each orientation report from ForegroundTracker, rebuilds the Baidu map's my-location data
 * from the activity's stored radius, latitude and longitude plus the new heading. It then applies
 * a NORMAL-mode location configuration.
 */
package com.jalritix.activity;

import com.jalritix.util.sensor.ForegroundTracker;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;

class LocationOrientationListener implements ForegroundTracker.OrientationListener {
    final MarkerPosActivity activity;
    LocationOrientationListener(MarkerPosActivity activity) {
        this.activity=activity;
    }
    /**
     * Last heading reported; the float is truncated toward zero, so 359.8 becomes 359.
     */
    private int direction;

    @Override
    public void onOrientationChanged(float x) {
        direction = (int) x;
        MyLocationData locData = new MyLocationData.Builder().accuracy(activity.locationRadius)
                .direction(direction).latitude(activity.latitude).longitude(activity.longitude).build();
        activity.baiduMap.setMyLocationData(locData);
        // A new configuration is built and set on every callback, passing true for direction and
        // null for the custom marker.
        MyLocationConfiguration config = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null);
        activity.baiduMap.setMyLocationConfigeration(config);
    }
}
