/*
 * Opens the park detail screen for the selected park, passing its bean as a serializable extra
 * under "parkMapMsgBean" and expecting a result back under requestCodeB.
 */
package com.jalritix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class ParkDetailClickListener implements View.OnClickListener {
    final MarkerPosActivity activity;

    ParkDetailClickListener(MarkerPosActivity markerPosActivity) {
        activity = markerPosActivity;
    }

    @Override
    public void onClick(View v) {
        Intent parkDetailIntent = new Intent(activity, ParkDetailActivity.class);
        // With no park selected the click does nothing, and the intent built above is discarded.
        if (activity.selectedParkBean != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("parkMapMsgBean", activity.selectedParkBean);
            parkDetailIntent.putExtras(bundle);
            activity.startActivityForResult(parkDetailIntent, activity.requestCodeB);
        }
    }
}
