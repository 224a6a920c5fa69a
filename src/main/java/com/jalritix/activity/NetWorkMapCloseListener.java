/*
 * Finishes NetWorkMapActivity when its close control is clicked, saving nothing first.
 */
package com.jalritix.activity;

import android.view.View;

class NetWorkMapCloseListener implements View.OnClickListener {
    final NetWorkMapActivity activity;
    NetWorkMapCloseListener(NetWorkMapActivity activity) {
        this.activity=activity;
    }

    public void onClick(View v) {
		activity.finish();
	}
}
