/*
 * Confirm handler for the recharge notice; it does nothing, because tapping an AlertDialog button
 * already closes the dialog.
 */
package com.jalritix.fragment;

import android.content.DialogInterface;

class RechargeDismissListener implements DialogInterface.OnClickListener {
    final RechargeClickListener rechargeListener;

    RechargeDismissListener(RechargeClickListener rechargeListener) {
        this.rechargeListener = rechargeListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
