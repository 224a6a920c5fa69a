/*
 * When the card reader reports it is ready, posts empty message 2, so RechargeHandler clears the
 * amount and shows the confirm dialog.
 */
package com.jalritix.fragment;

import com.jalritix.util.BluetoothReaderManager;

class ConnectReadyCallback implements BluetoothReaderManager.CardReaderReadyListener {
    final RechargeFragment2 owner;

    ConnectReadyCallback(RechargeFragment2 rechargeFragment2) {
        owner = rechargeFragment2;
    }

    @Override
    public void onReady() {
        owner.handler.sendEmptyMessage(2);
    }
}
