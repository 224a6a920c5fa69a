/*
 * Click handler that finishes the BreakRulsActivity it holds, closing that screen.
 */
package com.jalritix.activity;

import android.view.View;

class BreakRulsCloseListener implements View.OnClickListener {
    final BreakRulsActivity activity;

    BreakRulsCloseListener(BreakRulsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
