/*
 * Reacts to the bond-state broadcasts that AcsReaderManager.onReaderAttached registers for a
 * SecureBluetoothReader. It looks up the device at the stored address and starts authentication
 * once that device reports bonded. A progress dialog stays on screen while bonding and is removed
 * for any other state. The bonded and bonding states also post a status message to the UI thread
 * through BondMessageTask.
 */
package com.jalritix.util;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.obvario.bluetooth.SecureBluetoothReader;

//////////////////////////////////////////////////////////////
// Broadcast receivers
//////////////////////////////////////////////////////////////
class BondStateReceiver extends BroadcastReceiver {
    final AcsReaderManager manager;

    BondStateReceiver(AcsReaderManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Acts only on bond-state changes, and only while the attached reader is a SecureBluetoothReader.
        if (((this.manager.reader instanceof SecureBluetoothReader)
                && BluetoothDevice.ACTION_BOND_STATE_CHANGED
                .equals(action))) {
            Log.i("AcsReader", "ACTION_BOND_STATE_CHANGED");
            // Each lookup below that fails logs a warning and ends handling of this broadcast.
            if (this.manager.readerManager == null) {
                Log.w("AcsReader", "无法初始化BluetoothReaderManager.");
                return;
            }
            BluetoothManager bluetoothManager = (BluetoothManager) AcsReaderManager.activity
                    .getSystemService(Context.BLUETOOTH_SERVICE);
            if (bluetoothManager == null) {
                Log.w("AcsReader", "无法初始化BluetoothReaderManager.");
                return;
            }
            BluetoothAdapter adapter = bluetoothManager
                    .getAdapter();
            if (adapter == null) {
                Log.w("AcsReader", "无法初始化BluetoothReaderManager.");
                return;
            }
            // The device comes from the stored address, not from the broadcast's extras, so a bond
            // change of any device leads to a check of this address.
            BluetoothDevice device = adapter
                    .getRemoteDevice(AcsReaderManager.deviceAddress);

            if (device == null) {
                return;
            }
            String message = "";
            int bondState = device.getBondState();
            if (bondState == BluetoothDevice.BOND_BONDED) {
                message = "已绑定";
                // Checked again because a disconnect can clear the reader between broadcasts.
                if (this.manager.reader != null)
                    this.manager.reader.startAuthentication(true);
            }
            // Not chained to the bonded check: for BOND_BONDED this test fails and the else branch
            // removes any dialog, so a finished bond both starts authentication and removes the
            // dialog.
            if (bondState == BluetoothDevice.BOND_BONDING) {
                message = "正在绑定";
                // Created only when none exists, so repeated bonding broadcasts keep a single
                // dialog.
                if (this.manager.bondDialog == null) {
                    this.manager.bondDialog = ProgressDialog.show(context,
                            "ACR3901U-S1", "Bonding...");
                }
            } else {
                if (this.manager.bondDialog != null) {
                    this.manager.bondDialog.dismiss();
                    this.manager.bondDialog = null;
                }
            }
            // Runs only for the bonded and bonding states, which carry a message.
            if (!message.isEmpty()) {
                AcsReaderManager.activity.runOnUiThread(new BondMessageTask(this, message));
            }
        }
    }
}
