/*
 * When the payment helper reports it is done, shows the okdialogetc dialog and clears the
 * RechargeActivity amount field.
 */
package com.jalritix.activity;

import com.jalritix.util.LoginHelper;
import com.jalritix.util.BluetoothReaderManager;

class RechargeDoneCallback implements BluetoothReaderManager.CardReaderReadyListener {

	final RechargeSubmitClickListener owner;

	RechargeDoneCallback(RechargeSubmitClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onReady() {
		LoginHelper.showLayoutDialog(owner.activity,
				R.layout.okdialogetc);
		owner.activity.moneyInput.setText("");
	}
}
