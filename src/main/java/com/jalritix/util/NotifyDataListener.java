/*
 * Receives notification data from the reader and posts a NotifyDataTask to the UI thread; the data
 * and error code are not passed on.
 */
package com.jalritix.util;

import com.obvario.bluetooth.GattReaderBase;

class NotifyDataListener implements GattReaderBase.ResponseListener {
    final AcsReaderManager manager;

    NotifyDataListener(AcsReaderManager manager) {
        this.manager = manager;
    }
    @Override
    public void onResponse(GattReaderBase reader, byte[] data, int errorCode) {
        AcsReaderManager.activity.runOnUiThread(new NotifyDataTask(this));
    }
}
