/*
 * Receives reader events that carry response bytes and an error code, and posts both to the UI
 * thread as a ResponseDataTask.
 */
package com.jalritix.util;

import com.obvario.bluetooth.GattReaderBase;

class ResponseDataListener implements GattReaderBase.EventListener {
    final AcsReaderManager manager;

    ResponseDataListener(AcsReaderManager manager) {
        this.manager = manager;
    }

    @Override
    public void onEvent(GattReaderBase reader,
                  byte[] data, int errorCode) {
        AcsReaderManager.activity.runOnUiThread(new ResponseDataTask(this,data,errorCode));
    }
}
