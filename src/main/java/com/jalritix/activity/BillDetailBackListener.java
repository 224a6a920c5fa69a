/*
 * Closes the bill detail screen by finishing the activity this listener was built with, whenever
 * the clicked view fires.
 */
package com.jalritix.activity;

import android.view.View;

class BillDetailBackListener implements View.OnClickListener {
    final ZZbillDetailActivity activity;

    BillDetailBackListener(ZZbillDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
