/*
 * Reacts to a device picked in the Bluetooth scan dialog. It shows the owning activity's progress
 * popup over its hint layout, if that popup exists, and then asks the activity to connect to the
 * chosen device.
 */
package com.jalritix.activity;

import android.bluetooth.BluetoothDevice;
import android.view.Gravity;

import com.jalritix.util.BluetoothScanner;

class BluetoothDeviceListener implements BluetoothScanner.DeviceSelectListener {

        final ReadCardClickListener owner;

        BluetoothDeviceListener(ReadCardClickListener owner) {
                this.owner = owner;
        }

        @Override
        public void onDeviceSelected(BluetoothDevice device) {
                device.getAddress();
                if (owner.activity.progressDialog != null) {
                        owner.activity.progressDialog.showAtLocation(
                                        owner.activity.hintLayout, Gravity.CENTER, 0, 0);
                        owner.activity.progressDialog
                                        .showAsDropDown(owner.activity.hintLayout);
                }
                // The connection attempt runs whether or not a progress popup was shown.
                owner.activity.connectDevice(device);
        }
}
