/*
 * Receives raw data from the reader and passes it to ApduResponseTask on the activity's UI thread;
 * the reader and errorCode arguments are not forwarded.
 */
package com.jalritix.util;

import com.obvario.bluetooth.GattReaderBase;

class ApduResponseListener implements GattReaderBase.DataListener {
    final AcsReaderManager manager;

    ApduResponseListener(AcsReaderManager manager) {
        this.manager = manager;
    }

    @Override
    public void onData(GattReaderBase reader, byte[] data, int errorCode) {
        AcsReaderManager.activity.runOnUiThread(new ApduResponseTask(this, data));
    }
}
