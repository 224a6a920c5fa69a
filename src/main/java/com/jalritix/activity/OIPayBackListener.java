/*
 * Finishes OIPayActivity with the previous_in and previous_out animations.
 * overridePendingTransition is called right after finish so it replaces the default exit
 * transition.
 */
package com.jalritix.activity;

import android.view.View;

class OIPayBackListener implements View.OnClickListener {
    final OIPayActivity activity;
    OIPayBackListener(OIPayActivity activity) {
        this.activity=activity;
    }

    public void onClick(View v) {
		activity.finish();
		activity.overridePendingTransition(R.anim.previous_in, R.anim.previous_out);
	}
}
