package com.jalritix.activity;

import com.jalritix.util.CountdownHelper;

/**
 * When the countdown ends, the countdown button becomes clickable again with its blue background.
 */
class ReenableButtonCallback implements CountdownHelper.OnCountdownFinishListener {

        final BankDetailsFetchListener owner;

        ReenableButtonCallback(BankDetailsFetchListener owner) {
                this.owner = owner;
        }

        @Override
        public void onFinish() {
                owner.activity.countdownButton.setEnabled(true);
                owner.activity.countdownButton.setBackgroundResource(R.color.btn_bg_blue);
        }
}
