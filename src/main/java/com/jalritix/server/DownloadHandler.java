/*
 * Turns integer codes posted by the download thread into changes to the update notification the
 * service posted under id 0. Because the handler is built while the service is being instantiated,
 * these cases run on that thread's looper, not on the download thread. Code 0 removes the
 * notification and installs the file, code 1 refreshes or finishes it from the percentage in arg1,
 * and code 2 removes it.
 */
package com.jalritix.server;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.RemoteViews;

import com.jalritix.activity.NotificationUpdateActivity;
import com.jalritix.activity.R;

class DownloadHandler extends Handler {
	final DownloadVersionServer service;

	DownloadHandler(DownloadVersionServer service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Downloading completed: install the apk.
		case 0:
			service.app.setEnabled(false);
			service.notificationManager.cancel(0);
			service.installApk();
			break;
		// Status bar notification shows download progress.
		case 1:
			int progress = msg.arg1;
			service.app.setEnabled(true);
			if (progress < 100) {
				RemoteViews contentView = service.notification.contentView;
				contentView.setTextViewText(R.id.tv_progress, progress + "%");
				// A maximum of 100 matches the percentage scale, so arg1 maps straight onto the
				// bar.
				contentView.setProgressBar(R.id.progressbar, 100, progress, false);
			} else {
				// Assigning rather than OR-ing drops FLAG_ONGOING_EVENT, so the finished
				// notification can be dismissed, and a tap on it clears it.
				service.notification.flags = Notification.FLAG_AUTO_CANCEL; 					
				service.notification.contentView = null;
				Intent intent = new Intent(service.context, NotificationUpdateActivity.class);
				intent.putExtra("completed", "yes");
				PendingIntent contentIntent = PendingIntent.getActivity(
						service.context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
				service.notification.setLatestEventInfo(service.context, "下载完成",
						"文件已下载完毕", contentIntent);
				service.finished = true;
				service.stopSelf();
			}
			// Reposting under id 0 in both branches replaces the existing notification instead of
			// adding another one.
			service.notificationManager.notify(0,
					service.notification);
			break;
		// Downloading failed: remove the status bar notification.
		case 2: 
			service.app.setEnabled(false);
			service.notificationManager.cancel(0);
			break;
		}
	}
}
