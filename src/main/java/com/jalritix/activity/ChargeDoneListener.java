/*
 * After the load-complete dialog is confirmed, reads the card balance again. It sends APDU 1 over
 * Bluetooth, or passes the balance command to the USB task's requestMac2 with ChargeMac2Listener
 * taking the reply.
 */
package com.jalritix.activity;

import com.jalritix.util.LoginHelper;
import com.jalritix.util.Logger;

class ChargeDoneListener implements LoginHelper.ConfirmCallback {
	final CardHandler owner;

	ChargeDoneListener(CardHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onConfirm() {
		Logger.verbose("123充圈完成");
		if (!owner.activity.busy) {
			owner.activity.bluetoothConnection.sendApdu(1,
					owner.activity.getBalanceApdu);
		} else {
			owner.activity.pendingTask
					.requestMac2(owner.activity.getBalanceApdu);
			owner.activity.pendingTask
					.setResultCallback(new ChargeMac2Listener(this));
		}
	}
}
