/*
 * Click handler that reveals the bottom info panel on the marker map; MarkerMapClickListener hides
 * it again on a map tap.
 */
package com.jalritix.activity;

import android.view.View;

class ShowInfoClickListener implements View.OnClickListener {
    final MarkerPosActivity activity;

    ShowInfoClickListener(MarkerPosActivity markerPosActivity) {
        activity = markerPosActivity;
    }

    @Override
    public void onClick(View v) {
        activity.bottomInfoLayout.setVisibility(View.VISIBLE);
    }
}
