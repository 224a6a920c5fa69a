/*
 * Finishes OIQuanActivity with the previous_in and previous_out animations.
 * overridePendingTransition follows finish so it replaces the default exit transition.
 */
package com.jalritix.activity;

import android.view.View;

class OIQuanBackListener implements View.OnClickListener {
    final OIQuanActivity activity;
    OIQuanBackListener(OIQuanActivity activity) {
        this.activity=activity;
    }

    public void onClick(View v) {
		activity.finish();
        activity.overridePendingTransition(R.anim.previous_in, R.anim.previous_out);
    }
}
