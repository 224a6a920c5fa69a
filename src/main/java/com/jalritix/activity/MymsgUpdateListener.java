/*
 * Opens UpdateMsgActivity without finishing MymsgActivity, so leaving the editor returns here.
 */
package com.jalritix.activity;

import android.content.Intent;
import android.view.View;

class MymsgUpdateListener implements View.OnClickListener {
    final MymsgActivity activity;
    MymsgUpdateListener(MymsgActivity activity) {
        this.activity=activity;
    }

    public void onClick(View v) {
		Intent intent = new Intent(activity, UpdateMsgActivity.class);
        activity.startActivity(intent);
	}
}
