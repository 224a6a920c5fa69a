/*
 * Forwards card data read over USB to handler message 0 only when the reply ends in "9000";
 * balance reads do nothing.
 */
package com.jalritix.fragment;

import android.os.Message;

import com.jalritix.util.UsbCardReader;

class PaymentResultCallback implements UsbCardReader.ApduCallback {
    final RechargeFragment2 owner;

    PaymentResultCallback(RechargeFragment2 rechargeFragment2) {
        owner = rechargeFragment2;
    }

    @Override
    public void onCardInfoRead(String r) {
        // The last four characters are split off, so "A1B29000" sends "A1B2"; a reply shorter than
        // four characters throws.
        String suffix = r.substring(r.length() - 4);
        String rc = r.substring(0,r.length() - 4);
        if ("9000".equals(suffix)) {
            Message msg = new Message();
            msg.what = 0;
            msg.obj = rc;
            owner.handler.sendMessage(msg);
        }
    }
    @Override
    public void onBalanceRead(String message) {

    }
}
