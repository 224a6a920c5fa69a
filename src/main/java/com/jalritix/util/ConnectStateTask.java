/*
 * Applies a GATT connection change on the UI thread. A failed status resets connectStatus, closes
 * and clears manager.gatt, and shows a toast for a failed connect or disconnect. On success, a
 * connected state starts service discovery through readerManager, whose listener is
 * ReaderStateListener. A disconnected state clears manager.reader and closes gatt.
 */
package com.jalritix.util;

import android.bluetooth.BluetoothGatt;

class ConnectStateTask implements Runnable {
final GattStateListener listener;
final int status;
final int newState;
final BluetoothGatt gatt;

ConnectStateTask(GattStateListener listener,
                 int status, int newState, BluetoothGatt gatt) {
        this.listener = listener;
        this.status = status;
        this.newState = newState;
        this.gatt = gatt;
        }

public void run() {
        // Any non-success status resets connectStatus and closes gatt but leaves reader untouched.
        if (this.status != BluetoothGatt.GATT_SUCCESS) {
            this.listener.manager.connectStatus = 0;
            if (this.listener.manager.gatt != null) {
                this.listener.manager.gatt.close();
                this.listener.manager.gatt = null;
            }
            if(this.newState == BluetoothGatt.STATE_CONNECTED) {
                LoginHelper.showToast(AcsReaderManager.activity, "连接失败,请重新连接！");
            } else if (this.newState == BluetoothGatt.STATE_DISCONNECTED) {
                LoginHelper.showToast(AcsReaderManager.activity, "断开连接失败！");
            }
        }else {
            if (this.newState == BluetoothGatt.STATE_CONNECTED) {
                if (this.listener.manager.readerManager != null) {
                    // Passes the same gattCallback that the connection was opened with.
                    this.listener.manager.readerManager.startDiscovery(this.gatt, this.listener.manager.gattCallback);
                }
            } else if (this.newState == BluetoothGatt.STATE_DISCONNECTED) {
                // Once reader is null, sendApdu, verifyCard and AuthResultTask report the reader
                // as not ready instead of using it.
                this.listener.manager.reader = null;
                if (this.listener.manager.gatt != null) {
                    this.listener.manager.gatt.close();
                    this.listener.manager.gatt = null;
                }
            }
        }
    }
}
