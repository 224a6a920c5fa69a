/*
 * Handles USB reader replies after a load. The init reply is only toasted. A command reply is
 * toasted and split into data and its last four characters; when those read 9000, the data is
 * posted to the activity's handler as message 1, so CardHandler shows the new balance.
 */
package com.jalritix.activity;

import android.os.Message;
import android.widget.Toast;

import com.jalritix.util.UsbCardReader;

class ChargeMac2Listener implements UsbCardReader.ResultCallback {

        final ChargeDoneListener owner;

        ChargeMac2Listener(ChargeDoneListener owner) {
                this.owner = owner;
        }

        @Override
        public void onInitResult(String reading) {
                Toast.makeText(owner.owner.activity.context, reading,
                                Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCommandResult(String reading) {
                Toast.makeText(owner.owner.activity.context,
                                "向手机发送从服务器获得的mac2指令返回的结果::" + reading,
                                Toast.LENGTH_LONG).show();
                // A reply shorter than four characters makes substring throw.
                String state = reading.substring(reading.length() - 4);
                reading = reading.substring(0, reading.length() - 4);
                if ("9000".equals(state)) {
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = reading;
                        owner.owner.activity.messageHandler.sendMessage(msg);
                }
        }

}
