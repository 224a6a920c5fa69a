/*
 * Screen showing the progress of a version download run by DownloadVersionServer. While the
 * activity has not yet been stopped and the application reports enabled, onResume and onNewIntent
 * start the service and bind to it through DownloadServiceConnection. Progress reaches the screen
 * through the ProgressListener and handler fields, and the cancel button has its own listener.
 * onDestroy unbinds, and it stops the service only when the binder reports that the download was
 * cancelled.
 */
package com.jalritix.activity;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalritix.application.MyApplication;
import com.jalritix.server.DownloadVersionServer;
import com.jalritix.util.ActivityCollector;
import com.jalritix.util.Constants;

/**
 * 类说明 ： 通知栏更新提示界面
 */
public class NotificationUpdateActivity extends BaseActivity {
	ProgressListener callback = new NotificationUpdateProgressListener(this);
	TextView positionText;
	ProgressBar progressBar;
	SharedPreferences prefs;
	/**
	 * Binder of the download service, used by onDestroy to ask whether the download was cancelled.
	 * It may still be null there.
	 */
	DownloadVersionServer.DownloadBinder serviceBinder;
	Handler handler = new NotificationUpdateProgressHandler(this);
	private Button cancelButton;
	private MyApplication app;
	/**
	 * Starts true and is set false in onStop, and nothing in this class sets it back. After the
	 * first stop, later resumes and new intents no longer start or bind the service.
	 */
	private boolean isForeground = true;
	/**
	 * Guards unbindService in onDestroy, so an activity that was never bound does not try to
	 * unbind.
	 */
	boolean isBound;
	ServiceConnection connection = new DownloadServiceConnection(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		ActivityCollector.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_notification_update);
		app = (MyApplication) getApplication();
		prefs = getSharedPreferences(Constants.configName, MODE_PRIVATE);
		positionText = (TextView) findViewById(R.id.currentPos);
		progressBar = (ProgressBar) findViewById(R.id.progressbar1);
		cancelButton = (Button) findViewById(R.id.cancel);
		cancelButton.setOnClickListener(new NotificationUpdateCancelListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isForeground && app.getEnabled()) {
			Intent intent = new Intent(NotificationUpdateActivity.this,
					DownloadVersionServer.class);
			// Starting the service before binding keeps it running after the activity unbinds, so
			// the download can continue without this screen.
			startService(intent);
			bindService(intent, connection, Context.BIND_AUTO_CREATE);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Repeats the start-and-bind of onResume for a new intent delivered to an existing
		// instance.
		if (isForeground && app.getEnabled()) {
			Intent serviceIntent = new Intent(NotificationUpdateActivity.this,
					DownloadVersionServer.class);
			startService(serviceIntent);
			bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE);
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		isForeground = false;
	}

	@Override
	protected void onDestroy() {
		ActivityCollector.getInstance().removeActivity(this);
		if (isBound) {
			unbindService(connection);
		}
		// The service is stopped only for a cancelled download. Otherwise it keeps running after
		// this screen is destroyed.
		if (serviceBinder != null && serviceBinder.isDownloadCancelled()) {
			Intent intent = new Intent(NotificationUpdateActivity.this,
					DownloadVersionServer.class);
			stopService(intent);
		}
		super.onDestroy();
	}

	/**
	 * A single callback through which progress results are delivered as untyped objects.
	 */
	public interface ProgressListener {
		public abstract void onResult(Object obj);
	}
}
