/*
 * Finishes NotiActivity when its close control is clicked.
 */
package com.jalritix.activity;

import android.view.View;

class NotiCloseListener implements View.OnClickListener {
    final NotiActivity activity;
    NotiCloseListener(NotiActivity activity) {
        this.activity=activity;
    }

    public void onClick(View v) {
		activity.finish();
	}
}
