/*
 * When the user confirms the pay dialog, rebuilds the type 40 card request that handler case 0
 * first built. It encrypts that request into the shared sendData and sends request 1 again through
 * the fragment.
 */
package com.jalritix.fragment;

import com.jalritix.util.DesCipher;
import com.jalritix.util.LoginHelper;
import com.jalritix.util.Logger;

class PayOkCallback implements LoginHelper.ConfirmCallback {
    final RechargeHandler owner;

    PayOkCallback(RechargeHandler rechargeHandler) {
        owner = rechargeHandler;
    }

    @Override
    public void onConfirm() {
        owner.owner.payload = "40," + owner.owner.cardId + "," + owner.owner.header + "," + owner.owner.prefix + ",411200123456000000,00000000,0000";
        Logger.verbose("onPayOk" + owner.owner.payload);
        //加密
        try {
            // If encryption throws, sendData keeps its earlier value and sendReq still runs.
            owner.owner.payload = DesCipher.encrypt(owner.owner.payload);
            owner.owner.requestParams.put("sendData", owner.owner.payload);
        } catch (Exception e) {
            e.printStackTrace();
        }
        owner.owner.sendReq(1);
    }
}
