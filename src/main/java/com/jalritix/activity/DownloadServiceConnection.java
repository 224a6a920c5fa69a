/*
 * Connects NotificationUpdateActivity to the download service. On connect it keeps the
 * DownloadBinder, marks the activity bound, attaches the activity's progress callback and starts
 * the download. On disconnect it only clears isBound and leaves serviceBinder as it was.
 */
package com.jalritix.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.jalritix.server.DownloadVersionServer;

class DownloadServiceConnection implements ServiceConnection {
    final NotificationUpdateActivity activity;
    DownloadServiceConnection(NotificationUpdateActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        activity.isBound = false;
    }

    @Override
    public void onServiceConnected(ComponentName name,
            IBinder service) {
        // The cast requires the bound service to return a DownloadVersionServer.DownloadBinder;
        // any other binder type throws ClassCastException.
        activity.serviceBinder = (DownloadVersionServer.DownloadBinder) service;
        activity.isBound = true;
        activity.serviceBinder.setProgressListener(activity.callback);
        activity.serviceBinder.startDownload();
    }
}
