/*
 * Handles a tap on a device row: it stops the scan so the list holds still, takes the device at
 * that position from the static devices list that backs the adapter, and marks that row in the
 * adapter.
 */
package com.jalritix.util;

import android.view.View;
import android.widget.AdapterView;

class DeviceItemClickListener implements AdapterView.OnItemClickListener {
	private final BluetoothScanner scanner;

	DeviceItemClickListener(BluetoothScanner scanner) {
		this.scanner = scanner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		this.scanner.stopScan();
		this.scanner.selectedDevice = BluetoothScanner.devices.get(position);
		Logger.verbose("currentDevice===" + this.scanner.selectedDevice);
		this.scanner.listAdapter.selectPosition(position);
		this.scanner.listAdapter.notifyDataSetChanged();
	}
}
