package com.jalritix.activity;

import com.jalritix.util.CountdownButton;

/**
 * When the countdown ends, the recharge button that BankDetailsFetchListener greyed out becomes
 * clickable again with its blue background.
 */
class ReenableButtonCallback implements CountdownButton.OnCountdownFinishListener {

        final BankDetailsFetchListener owner;

        ReenableButtonCallback(BankDetailsFetchListener owner) {
                this.owner = owner;
        }

        @Override
        public void onFinish() {
                owner.activity.chargeCardButton.setEnabled(true);
                owner.activity.chargeCardButton.setBackgroundResource(R.color.btn_bg_blue);
        }
}
