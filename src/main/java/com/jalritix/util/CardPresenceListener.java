/*
 * Turns each card status reported by the reader into a toast: 1 asks for the card to be placed, 2
 * reports it as normal, and any other value is reported as unknown.
 */
package com.jalritix.util;

import com.obvario.bluetooth.GattReaderBase;

class CardPresenceListener implements GattReaderBase.ConnectListener {
    final AcsReaderManager manager;

    CardPresenceListener(AcsReaderManager manager) {
        this.manager = manager;
    }

    @Override
    public void onConnect(GattReaderBase reader, int cardStatus) {
        if (cardStatus == 1) {
            LoginHelper.showToast(AcsReaderManager.activity,"请放好卡片！");
        } else if (cardStatus == 2) {
            LoginHelper.showToast(AcsReaderManager.activity,"卡片正常！");
        }else {
            LoginHelper.showToast(AcsReaderManager.activity,"卡片状态未知！");
        }
    }
}
