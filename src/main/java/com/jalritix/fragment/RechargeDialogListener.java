/*
 * OK-button handler for the recharge notice. It does nothing, so tapping OK only closes the
 * dialog.
 */
package com.jalritix.fragment;

import android.content.DialogInterface;

class RechargeDialogListener implements DialogInterface.OnClickListener {
	final RechargeClickListener2 owner;

	RechargeDialogListener(RechargeClickListener2 listener) {
		owner = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}
