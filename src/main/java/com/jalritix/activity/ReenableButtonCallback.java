package com.jalritix.activity;

import com.jalritix.util.CountdownButton;

/**
 * When the countdown ends, the countdown button becomes clickable again with its blue background.
 */
class ReenableButtonCallback implements CountdownButton.OnCountdownFinishListener {

        final BankDetailsFetchListener owner;

        ReenableButtonCallback(BankDetailsFetchListener owner) {
                this.owner = owner;
        }

        @Override
        public void onFinish() {
                owner.activity.getCodeButton.setEnabled(true);
                owner.activity.getCodeButton.setBackgroundResource(R.color.btn_bg_blue);
        }
}
