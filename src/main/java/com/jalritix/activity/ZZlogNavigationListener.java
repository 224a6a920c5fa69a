/*
 * Switches from the ETC log screen to ZZlogActivity when item 1 of the selector is chosen,
 * finishing the current screen so it is removed from the back stack.
 */
package com.jalritix.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ZZlogNavigationListener implements AdapterView.OnItemSelectedListener {
    private final ETClogActivity activity;

    ZZlogNavigationListener(ETClogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 and any other position keep the current screen.
        if (position == 1) {
            Intent intent = new Intent(activity, ZZlogActivity.class);
            activity.startActivity(intent);
            activity.finish();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
