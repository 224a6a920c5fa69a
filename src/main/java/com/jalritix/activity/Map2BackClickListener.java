/*
 * Back-button click handler that finishes the second map screen, returning to the screen beneath
 * it.
 */
package com.jalritix.activity;

import android.view.View;

class Map2BackClickListener implements View.OnClickListener {
    final Map2Activity activity;

    Map2BackClickListener(Map2Activity map2Activity) {
        activity = map2Activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
