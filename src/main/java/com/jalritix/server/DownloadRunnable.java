/*
 * Runs on the download thread. It fetches the service's downloadUrl and streams a 200 response
 * into update/xxx.apk on external storage in 1 KB chunks. It reports only through the service's
 * handler and progress listener: 1 for progress, 0 when the stream ends, and 2 for a non-200
 * response or an I/O or URL error. The loop also stops when the service's cancelled flag is set
 * elsewhere, and then neither 0 nor 2 is sent.
 */
package com.jalritix.server;

import android.os.Environment;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class DownloadRunnable implements Runnable {
	final DownloadVersionServer service;

	DownloadRunnable(DownloadVersionServer service) {
		this.service = service;
	}

	@Override
	public void run() {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(
					service.downloadUrl).openConnection();
			try {
			conn.connect();
			int totalSize = conn.getContentLength();
			int responseCode = conn.getResponseCode();// 获取http请求码
			if (responseCode == 200) {
				InputStream is = conn.getInputStream();
				FileOutputStream fos = null;
				try {
				File updateDir = new File(Environment.getExternalStorageDirectory(), "update");
				if (!updateDir.exists()) {
					updateDir.mkdirs();
				}
				File file = new File(updateDir, "xxx.apk");
				fos = new FileOutputStream(file);
				int readSize = 0;
				int readLength = 0;
				byte[] buf = new byte[1024];
				do {
					readLength = is.read(buf);
					readSize += readLength;
					// Percentage of the reported content length; for example, 51200 of 102400
					// bytes gives 50.
					service.progress = (int) (((float) readSize / totalSize) * 100);
					Message msg = service.handler.obtainMessage();
					// Progress update message
					msg.what = 1;
					msg.arg1 = service.progress;
					// A message and a listener call go out only when the value has risen by at
					// least one point, so the handler gets about one update per percent rather
					// than one per chunk.
					if (service.progress >= service.lastProgress + 1) {
						service.handler.sendMessage(msg);
						service.lastProgress = service.progress;
						// If listener for downloading progress is been set,
						// update the progress on the screen.
						if (service.progressListener != null) {
							service.progressListener.onResult(service.progress);
						}
					}
					if (readLength <= 0) {
						// Downloading completed
						service.handler
								.sendEmptyMessage(0);
						// Besides ending the loop, this makes the binder's isDownloadCancelled
						// report true after a completed download.
						service.cancelled = true;
						break;
					} else {
						fos.write(buf, 0, readLength);
					}
				} while (!service.cancelled);
				} finally {
					// The nested finally closes the input stream even when closing the file
					// throws.
					try {
						if (fos != null) {
							fos.close();
						}
					} finally {
						is.close();
					}
				}
			} else {
				// Downloading failed
				service.handler
						.sendEmptyMessage(2);
			}
			} finally {
				conn.disconnect();
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
			service.handler
					.sendEmptyMessage(2);
		} catch (IOException ioe) {
			ioe.printStackTrace();
			service.handler
					.sendEmptyMessage(2);
		}
	}
}
