/*
 * Receives parking data results on the handler's thread: what 0 carries a JSON string in obj,
 * which Gson turns into a PosInfoBean whose park list is stored and drawn as markers, and what -1
 * hides the pop-up.
 */
package com.jalritix.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.jalritix.bean.PosInfoBean;
import com.google.gson.Gson;

class ParkDataHandler extends Handler {
    final MarkerPosActivity activity;

    ParkDataHandler(MarkerPosActivity markerPosActivity) {
        activity = markerPosActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                String result = (String) msg.obj;
                Gson gson = new Gson();
                activity.pendingParkBean = gson.fromJson(result, PosInfoBean.class);
                activity.parkList = activity.pendingParkBean.getParkMapMsg();
                // Markers are drawn only after parkList has been replaced, using the clikPosition
                // already stored on the activity.
                activity.showParkMarkers(activity.clikPosition);
                break;
            case -1:
                activity.popView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
}
