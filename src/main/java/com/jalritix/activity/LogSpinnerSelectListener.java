/*
 * Switches from this log screen to ETClogActivity when the spinner's second entry is picked,
 * finishing this screen.
 */
package com.jalritix.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class LogSpinnerSelectListener implements AdapterView.OnItemSelectedListener {
    final ZZlogActivity activity;

    LogSpinnerSelectListener(ZZlogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position 0, or any position other than 1, leaves the screen as it is.
        if (position == 1) {
            Intent intent = new Intent(activity, ETClogActivity.class);
            activity.startActivity(intent);
            activity.finish();
        }
    }

    /**
     * Clearing the selection needs no action.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
