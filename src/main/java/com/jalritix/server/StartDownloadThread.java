/*
 * Calls the service's restartDownload off the caller's thread; that method then starts the actual
 * download thread.
 */
package com.jalritix.server;

class StartDownloadThread extends Thread {
	final DownloadVersionServer.DownloadBinder binder;

	StartDownloadThread(DownloadVersionServer.DownloadBinder binder) {
		this.binder = binder;
	}

	@Override
	public void run() {
		binder.service.restartDownload();
	}
}
