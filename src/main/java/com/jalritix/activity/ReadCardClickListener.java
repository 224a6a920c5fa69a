/*
 * Starts a card read when clicked. It resets deviceName and busy, then calls findReader, which may
 * fill deviceName. With no name, it releases any Bluetooth connection and opens the scan dialog,
 * whose selection goes to BluetoothDeviceListener. Otherwise it sets busy and builds a
 * UsbCardReader whose replies go to ReadCardResultListener.
 */
package com.jalritix.activity;

import android.view.View;

import com.jalritix.util.BluetoothScanner;
import com.jalritix.util.UsbCardReader;

class ReadCardClickListener implements View.OnClickListener {

	final QuancunActivity activity;

	ReadCardClickListener(QuancunActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.deviceName = null;
		activity.busy = false;
		activity.findReader();
		if (activity.deviceName == null || activity.deviceName.equals("")) {
			if (activity.bluetoothConnection != null) {
				activity.bluetoothConnection.release();
			}
			activity.cardReader = BluetoothScanner
					.getInstance(activity.context);
			activity.cardReader.showScanDialog(activity.context,
					R.layout.read_card_dialog);
			activity.cardReader
					.setSelectListener(new BluetoothDeviceListener(this));
		} else {
			activity.busy = true;
			activity.pendingTask = new UsbCardReader(activity.usbManager,
					activity.smartCardReader, activity.deviceName,
					activity);
			activity.pendingTask.setApduCallback(new ReadCardResultListener(
					this));
		}
	}
}
