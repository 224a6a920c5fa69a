/*
 * Receives the result of enabling notifications and posts it to the UI thread as a
 * NotifyEnableTask, keeping only the result code.
 */
package com.jalritix.util;

import com.obvario.bluetooth.GattReaderBase;

class NotifyEnableListener implements GattReaderBase.NotifyListener {

    final AcsReaderManager manager;

    NotifyEnableListener(AcsReaderManager manager) {
        this.manager = manager;
    }

    @Override
    public void onNotify(GattReaderBase reader, int result) {
        AcsReaderManager.activity.runOnUiThread(new NotifyEnableTask(this,result));
    }
}
