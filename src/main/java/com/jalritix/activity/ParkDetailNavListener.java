/*
 * Starts navigation from the user's stored position to the car park, then finishes the detail
 * screen so leaving navigation skips it. Unlike the marker-position listener, no distance or
 * location check is made here.
 */
package com.jalritix.activity;

import android.content.Intent;
import android.view.View;

import com.jalritix.baidunav.BNDemoMainActivity;

class ParkDetailNavListener implements View.OnClickListener {
    final ParkDetailActivity activity;
    ParkDetailNavListener(ParkDetailActivity activity) {
        this.activity=activity;
    }

    public void onClick(View v) {
		// 跳转至导航
		Intent intent = new Intent(activity, BNDemoMainActivity.class);
        intent.putExtra("startlat", activity.userLatitude);
        intent.putExtra("startlon", activity.userLongitude);
        intent.putExtra("endlat", activity.parkLatitude);
        intent.putExtra("endlon", activity.parkLongitude);
        activity.startActivity(intent);
        activity.finish();
	}
}
