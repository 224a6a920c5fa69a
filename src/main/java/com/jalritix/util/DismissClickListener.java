/*
 * Close button of the scan dialog: it sets scanAllowed back to true so the next confirm starts a
 * new scan, then dismisses the dialog.
 */
package com.jalritix.util;

import android.app.AlertDialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final BluetoothScanner scanner;
	final AlertDialog dialog;

	DismissClickListener(BluetoothScanner scanner, AlertDialog dialog) {
		this.scanner = scanner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		BluetoothScanner.scanAllowed = true;
		this.dialog.dismiss();
	}
}
