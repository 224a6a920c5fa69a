/*
 * Reacts to a device picked from the Bluetooth scan by showing the fragment's popup, when one
 * exists, and then asking the fragment to connect to that device.
 */
package com.jalritix.fragment;

import android.bluetooth.BluetoothDevice;
import android.view.Gravity;

import com.jalritix.util.BluetoothScanner;

class BluetoothDeviceCallback implements BluetoothScanner.DeviceSelectListener {
    final RechargeFragment2 owner;

    BluetoothDeviceCallback(RechargeFragment2 rechargeFragment2) {
        owner = rechargeFragment2;
    }

    @Override
    public void onDeviceSelected(BluetoothDevice device) {
        device.getAddress();
        if (owner.popup != null) {
            owner.popup.showAtLocation(owner.rootView, Gravity.CENTER, 0, 0);
            owner.popup.showAsDropDown(owner.rootView);
        }
        owner.connectBluetoothDevice(device);
    }
}
