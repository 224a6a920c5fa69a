/*
 * Receives the reader's reset callback and posts a StatusTask to the UI thread; the reader and
 * status values are not passed on.
 */
package com.jalritix.util;

import com.obvario.bluetooth.GattReaderBase;

class StatusListener implements GattReaderBase.ResetListener {
    final AcsReaderManager manager;

    StatusListener(AcsReaderManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReset(GattReaderBase reader, int status) {
        AcsReaderManager.activity.runOnUiThread(new StatusTask(this));
    }
}
