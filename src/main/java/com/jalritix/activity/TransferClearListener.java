/*
 * Empties the activity's et_zhuan_money text field whenever the clicked view fires, leaving every
 * other field alone.
 */
package com.jalritix.activity;

import android.view.View;

class TransferClearListener implements View.OnClickListener {
    final ZhuanzhangActivity activity;

    TransferClearListener(ZhuanzhangActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.et_zhuan_money.setText("");
    }
}
