/*
 * Back-button click handler that finishes the first map screen, returning to the screen beneath
 * it.
 */
package com.jalritix.activity;

import android.view.View;

class Map1BackClickListener implements View.OnClickListener {
    final Map1Activity activity;

    Map1BackClickListener(Map1Activity map1Activity) {
        activity = map1Activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
