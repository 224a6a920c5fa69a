/*
 * Called for each BLE advertisement: it stores the device under its address in devicesByAddress,
 * replacing any earlier entry, and posts a ListRefreshTask to the UI thread.
 */
package com.jalritix.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

class ScanCallback implements BluetoothAdapter.LeScanCallback {
	final BluetoothScanner scanner;

	ScanCallback(BluetoothScanner scanner) {
		this.scanner = scanner;
	}

	@Override
	public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
		BluetoothScanner.devicesByAddress.put(device.getAddress(), device);
		BluetoothScanner.activity.runOnUiThread(new ListRefreshTask(ScanCallback.this));
	}
}
