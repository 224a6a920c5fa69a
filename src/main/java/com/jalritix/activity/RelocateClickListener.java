/*
 * Raises the activity's locateOnce flag, then asks the location client for a fresh position fix
 * and tells the user by toast that locating is under way.
 */
package com.jalritix.activity;

import android.view.View;

import com.jalritix.util.LoginHelper;

class RelocateClickListener implements View.OnClickListener {
    final MarkerPosActivity activity;

    RelocateClickListener(MarkerPosActivity markerPosActivity) {
        activity = markerPosActivity;
    }

    @Override
    public void onClick(View v) {
        // 获取用户位置
        activity.locateOnce = true;
        activity.locationClient.requestLocation();
        LoginHelper.showToast(activity, "正在定位中.........");
    }
}
