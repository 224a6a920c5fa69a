/*
 * Back-button click handler that finishes the bank details screen, returning the user to whatever
 * screen lies beneath it.
 */
package com.jalritix.activity;

import android.view.View;

class BankBackClickListener implements View.OnClickListener {
    final BankDetailsActivity activity;

    BankBackClickListener(BankDetailsActivity bankDetailsActivity) {
        activity = bankDetailsActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
