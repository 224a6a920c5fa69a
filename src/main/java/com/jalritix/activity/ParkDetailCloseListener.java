/*
 * Finishes ParkDetailActivity when its close control is clicked.
 */
package com.jalritix.activity;

import android.view.View;

class ParkDetailCloseListener implements View.OnClickListener {
    final ParkDetailActivity activity;
    ParkDetailCloseListener(ParkDetailActivity activity) {
        this.activity=activity;
    }

    public void onClick(View v) {
		activity.finish();
	}
}
