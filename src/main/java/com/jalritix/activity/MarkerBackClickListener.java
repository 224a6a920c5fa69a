/*
 * Back-button click handler that finishes the marker map screen, returning to the screen beneath
 * it.
 */
package com.jalritix.activity;

import android.view.View;

class MarkerBackClickListener implements View.OnClickListener {
    final MarkerPosActivity activity;

    MarkerBackClickListener(MarkerPosActivity markerPosActivity) {
        activity = markerPosActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
