/*
 * Delayed task posted by startTimedScan; it stops the scan once the timeout has passed.
 */
package com.jalritix.util;

class ScanStopTask implements Runnable {
	private final BluetoothScanner scanner;

	ScanStopTask(BluetoothScanner scanner) {
		this.scanner = scanner;
	}

	@Override
	public void run() {
		this.scanner.stopScan();
	}
}
