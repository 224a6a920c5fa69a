/*
 * Clears the amount entry, so the next payment submit shows the please-enter-amount prompt.
 */
package com.jalritix.fragment;

import android.view.View;

class ClearAmountListener implements View.OnClickListener {
    final RechargeFragment panel;

    ClearAmountListener(RechargeFragment panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        panel.moneyEdit.setText("");
    }
}
