/*
 * Receives the USB reader's reply to the MAC1 initialisation command sent by
 * RechargeSubmitOnClick. The last four characters are the status. On 9000 the remaining text is
 * posted as message 2, and CardHandler then extracts onlineSerial, mac1 and tac and builds the
 * load request. Any other status shows a read-failure toast, and command results are ignored.
 */
package com.jalritix.activity;

import android.os.Message;
import android.widget.Toast;

import com.jalritix.util.LoginHelper;
import com.jalritix.util.UsbCardReader;

class Mac1ResultListener implements UsbCardReader.ResultCallback {

        final RechargeSubmitOnClick owner;

        Mac1ResultListener(RechargeSubmitOnClick owner) {
                this.owner = owner;
        }

        @Override
        public void onInitResult(String reading) {
                Toast.makeText(owner.activity.context,
                                "获得的mac1位:::" + reading, Toast.LENGTH_SHORT)
                                .show();
                String state = reading.substring(reading.length() - 4);
                reading = reading.substring(0, reading.length() - 4);
                if ("9000".equals(state)) {
                        Message msg = new Message();
                        msg.what = 2;
                        msg.obj = reading;
                        owner.activity.messageHandler.sendMessage(msg);
                } else {
                        LoginHelper.showToast(
                                        owner.activity.context, "读卡失败");
                }
        }

        @Override
        public void onCommandResult(String reading) {
        }
}
