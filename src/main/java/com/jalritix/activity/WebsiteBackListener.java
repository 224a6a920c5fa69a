/*
 * Back-button click handler that closes WebsiteActivity by calling finish(), with no other step.
 */
package com.jalritix.activity;

import android.view.View;

class WebsiteBackListener implements View.OnClickListener {
    final WebsiteActivity activity;

    WebsiteBackListener(WebsiteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
