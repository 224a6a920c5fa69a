/*
 * Reacts only to what 102, which VersionCheckThread posts when the server version is newer, by
 * showing the update dialog on the handler's thread.
 */
package com.jalritix.activity;

import android.os.Handler;
import android.os.Message;

class UpdateHandler extends Handler {
    final MainActivity activity;

    UpdateHandler(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 102:
                activity.showUpdateDialog();
                break;
            default:
                break;
        }
    }
}
