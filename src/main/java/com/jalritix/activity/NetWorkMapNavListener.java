/*
 * Launches BNDemoMainActivity with the user's current location as the start and the activity's
 * latitude and longitude as the destination.
 */
package com.jalritix.activity;

import android.content.Intent;
import android.view.View;

import com.jalritix.baidunav.BNDemoMainActivity;

class NetWorkMapNavListener implements View.OnClickListener {
    final NetWorkMapActivity activity;
    NetWorkMapNavListener(NetWorkMapActivity activity) {
        this.activity=activity;
    }

    public void onClick(View v) {
        // Until a current location is known, the click is ignored without a toast or retry.
        if (activity.currentLocation != null) {
            Intent intent = new Intent(activity, BNDemoMainActivity.class);
            intent.putExtra("startlat", activity.currentLocation.latitude);
            intent.putExtra("startlon", activity.currentLocation.longitude);
            intent.putExtra("endlat", activity.latitude);
            intent.putExtra("endlon", activity.longitude);
            activity.startActivity(intent);
        }
	}
}
