/*
 * Reacts to a click by graying out and disabling the charge-card button, then starting a
 * CountdownButton on the activity's getCodeButton with a ReenableButtonCallback as its listener.
 */
package com.jalritix.activity;

import android.view.View;

import com.jalritix.util.CountdownButton;

class BankDetailsFetchListener implements View.OnClickListener {
    final BankDetailsActivity activity;
    BankDetailsFetchListener(BankDetailsActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        activity.chargeCardButton.setEnabled(false);
        activity.chargeCardButton.setBackgroundResource(R.color.btn_bg_gray);
        // The countdown is kept in the activity's bankInfo field, replacing any earlier one.
        activity.bankInfo = new CountdownButton(activity.getCodeButton, "获取中...", 120, 1);
        activity.bankInfo.setListener(new ReenableButtonCallback(this));
        activity.bankInfo.startCountdown();
    }
}
