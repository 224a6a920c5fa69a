/*
 * Click handler that ServiceFragment sets on its break-rules row. Each click starts
 * BreakRulsActivity from the fragment, with no extras and no login check.
 */
package com.jalritix.fragment;

import android.content.Intent;
import android.view.View;

import com.jalritix.activity.BreakRulsActivity;

class BreakRulesClickListener implements View.OnClickListener {
    final ServiceFragment owner;

    BreakRulesClickListener(ServiceFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.getActivity(), BreakRulsActivity.class);
        owner.startActivity(intent);
    }
}
