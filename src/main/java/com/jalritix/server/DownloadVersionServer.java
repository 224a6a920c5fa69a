/*
 * Service that downloads an update package and then opens it for install. Clients get a
 * DownloadBinder whose startDownload posts an ongoing notification, then a StartDownloadThread
 * calls restartDownload, which runs the shared DownloadRunnable on a new thread. That runnable
 * reads downloadUrl, writes progress, lastProgress and cancelled, and posts codes to handler.
 * DownloadHandler updates the notification and calls installApk on completion. The URL is read
 * from preferences only in onCreate, so a running instance does not see later changes.
 */
package com.jalritix.server;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Binder;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.jalritix.activity.NotificationUpdateActivity;
import com.jalritix.activity.R;
import com.jalritix.application.MyApplication;
import com.jalritix.util.Constants;

import java.io.File;

/**
 * 版本更新，下载服务 设置进度
 * 
 */
public class DownloadVersionServer extends Service {
	// 下载任务是否取消
	boolean cancelled;

	// 执行下载任务的线程
	private Thread downloadThread;

	// 下载文件URL
	String downloadUrl;

	// 通知
	Notification notification;

	// 通知管理器
	NotificationManager notificationManager;

	Context context = this;
	private SharedPreferences prefs;
	private DownloadBinder binder;

	// 下载进度
	int progress;
	// 上次已通知的下载进度
	int lastProgress = 0;
	// 是否下载完成
	boolean finished = false;
	MyApplication app;

	NotificationUpdateActivity.ProgressListener progressListener;

	Handler handler = new DownloadHandler(this);

	
	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}
	
	@Override
	public void onDestroy() {		
		super.onDestroy();
		app.setEnabled(false);
	}
	
	@Override
	public boolean onUnbind(Intent intent) {		
		return super.onUnbind(intent);
	}
	
	@Override
	public void onRebind(Intent intent) {		
		super.onRebind(intent);
		
	}

	@Override
	public void onCreate() {
		super.onCreate();
		binder = new DownloadBinder();
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		app = (MyApplication) getApplication();
		prefs = getSharedPreferences(Constants.configName, Context.MODE_PRIVATE);
		// Read once here; DownloadRunnable uses this value for every download attempt this
		// instance makes.
		downloadUrl = prefs.getString(Constants.versionUrlKey, "");
	}

	public class DownloadBinder extends Binder {
		// Outer service, used by StartDownloadThread.
		final DownloadVersionServer service = DownloadVersionServer.this;

		public void startDownload() {
			// Starts only when no download thread exists or the last one has finished, so repeated
			// calls during a download do nothing.
			if (downloadThread == null || !downloadThread.isAlive()) {
				progress = 0;
				// The notification must exist before any progress message arrives, since
				// DownloadHandler edits its contentView.
				showDownloadNotification();
				new StartDownloadThread(this).start();
			}
		}

		public void cancelDownload() {
			// DownloadRunnable checks this after each chunk; the loop then ends and no completion
			// or failure code is sent.
			cancelled = true;
		}

		public boolean isDownloadCancelled() {
			return cancelled;
		}

		// Report downloading failure to the handler.
		public void reportFailure() {
			handler.sendEmptyMessage(2);
		}

		// Set listener for monitoring the downloading progress.
		public void setProgressListener(NotificationUpdateActivity.ProgressListener listener) {
			DownloadVersionServer.this.progressListener = listener;
		}
	}
	
	/* download runnable */
	private Runnable downloadTask = new DownloadRunnable(this);

	/**
	 * Restart downloading.
	 */
	final void restartDownload() {
		// Cleared first so a flag left by a cancel or by the previous completion does not end the
		// new loop after its first chunk.
		cancelled = false;
		startDownloadThread();
	}
	private void showDownloadNotification() {
		long when = System.currentTimeMillis();
		notification = new Notification(R.mipmap.app_logo,
				"开始下载", when); 
		// Ongoing, so the user cannot dismiss it while the download runs.
		notification.flags = Notification.FLAG_ONGOING_EVENT;
		RemoteViews contentView = new RemoteViews(getPackageName(),
				R.layout.download_notification_layout);
		contentView.setTextViewText(R.id.name, "正在下载中...");
		notification.contentView = contentView; 
		Intent notificationIntent = new Intent(this, NotificationUpdateActivity.class);
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
				notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.contentIntent = contentIntent;
		// Id 0 is the one DownloadHandler later updates or cancels.
		notificationManager.notify(0, notification);
	}

	/**
	 * Initiate and start downloading thread.
	 */
	private void startDownloadThread() {
		// A new Thread is needed on each call because a finished thread cannot be restarted; the
		// runnable object is reused.
		downloadThread = new Thread(downloadTask);
		downloadThread.start();
	}

	/**
	 * Install the apk file automatically when downloading complete.
	 */
	final void installApk() {
		File apkfile = new File(Environment.getExternalStorageDirectory(), "update/xxx.apk");
		// When the file is missing nothing is opened and the listener is not told.
		if (!apkfile.exists()) {
			return;
		}

		Intent i = new Intent(Intent.ACTION_VIEW);
		// Needed to start an activity from a service context, which has no task of its own.
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
				"application/vnd.android.package-archive");
		context.startActivity(i);
		if (progressListener != null) progressListener.onResult("finish");
	}
}
