/*
 * Finishes ParkListActivity when its close control is clicked.
 */
package com.jalritix.activity;

import android.view.View;

class ParkListCloseListener implements View.OnClickListener {
    final ParkListActivity activity;
    ParkListCloseListener(ParkListActivity activity) {
        this.activity=activity;
    }

    public void onClick(View v) {
		activity.finish();
	}
}
