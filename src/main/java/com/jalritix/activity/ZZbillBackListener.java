/*
 * Back-button click handler that closes ZZbillActivity by calling finish(), with no other step.
 */
package com.jalritix.activity;

import android.view.View;

class ZZbillBackListener implements View.OnClickListener {
    final ZZbillActivity activity;

    ZZbillBackListener(ZZbillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
