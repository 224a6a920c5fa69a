/*
 * Receives connection-state changes from GattEventDispatcher and posts each one to the UI thread
 * as a ConnectStateTask, so manager fields are changed on that thread.
 */
package com.jalritix.util;

import android.bluetooth.BluetoothGatt;

import com.obvario.bluetooth.GattEventDispatcher;

class GattStateListener implements GattEventDispatcher.ConnectionStateListener {
    final AcsReaderManager manager;

    GattStateListener(AcsReaderManager manager) {
        this.manager = manager;
    }

    @Override
    public void onConnectionState(BluetoothGatt gatt, int status, int newState) {
        AcsReaderManager.activity.runOnUiThread(new ConnectStateTask(this, status, newState, gatt));
    }
}
