package com.jalritix.util;

import android.bluetooth.BluetoothGatt;

class GattStateListener implements com.obvario.a.d.a_2 {
    final AcsReaderManager manager;

    GattStateListener(AcsReaderManager manager) {
        this.manager = manager;
    }

    @Override
    public void a(BluetoothGatt gatt, int status, int newState) {
        // Moves the event to the UI thread, since ConnectStateTask changes manager fields and
        // shows toasts.
        AcsReaderManager.activity.runOnUiThread(new ConnectStateTask(this, status, newState, gatt));
    }
}
