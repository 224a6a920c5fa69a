/*
 * Confirm button of the scan dialog, which alternates on scanAllowed. A press while it is true
 * restarts the scan and clears the flag. The next press sets it again, and only with a selection
 * does it close the dialog, stop the scan and notify selectListener. Without a selection, that
 * press changes nothing else, so a third press scans again.
 */
package com.jalritix.util;

import android.app.AlertDialog;
import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
	final BluetoothScanner scanner;
	final AlertDialog dialog;

	ConfirmClickListener(BluetoothScanner scanner, AlertDialog dialog) {
		this.scanner = scanner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (BluetoothScanner.scanAllowed) {
			this.scanner.restartScan();
			BluetoothScanner.scanAllowed = false;
		} else {
			Logger.verbose("currentDevice22===" + this.scanner.selectedDevice);
			BluetoothScanner.scanAllowed = true;
			if (this.scanner.selectedDevice != null) {
				this.dialog.dismiss();
				this.scanner.stopScan();
				if (this.scanner.selectListener != null)
					this.scanner.selectListener.onDeviceSelected(this.scanner.selectedDevice);
			}
		}
	}
}
