/*
 * Posted to the UI thread by ScanCallback; it runs refreshDevices so that the adapter changes
 * happen there.
 */
package com.jalritix.util;

class ListRefreshTask implements Runnable {
	final ScanCallback callback;

	ListRefreshTask(ScanCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		this.callback.scanner.refreshDevices();
	}
}
