/*
 * Turns a reader's ATR string into handler message 0, with outer blanks and inner spaces removed,
 * then closes the fragment's popup; the int result is not read.
 */
package com.jalritix.fragment;

import android.os.Message;

import com.jalritix.util.AcsReaderManager;

class CardReadCallback implements AcsReaderManager.ResultCallback {
    final RechargeFragment2 owner;

    CardReadCallback(RechargeFragment2 rechargeFragment2) {
        owner = rechargeFragment2;
    }

    @Override
    public void onResult(String atr, int result) {
        atr = atr.trim().replace(" ", "");
        Message msg = new Message();
        msg.what = 0;
        msg.obj = atr;
        owner.handler.sendMessage(msg);
        if (owner.popup.isShowing()) {
            owner.popup.dismiss();
        }
    }
}
