/*
 * Receives USB reader replies to the card-info and balance commands. Each reply ends in a
 * four-character status. On 9000 the rest is posted to the activity's handler, card info as
 * message 0 and balance as message 1, for CardHandler to parse. Any other status is dropped with
 * no feedback.
 */
package com.jalritix.activity;

import android.os.Message;
import android.view.View;

import com.jalritix.util.Logger2;
import com.jalritix.util.UsbCardReader;

class ReadCardResultListener implements UsbCardReader.ApduCallback {

        final ReadCardClickListener owner;

        ReadCardResultListener(ReadCardClickListener owner) {
                this.owner = owner;
        }

        @Override
        public void onCardInfoRead(String reading) {
                // A reply shorter than four characters makes substring throw.
                String state = reading.substring(reading.length() - 4);
                reading = reading.substring(0, reading.length() - 4);
                if ("9000".equals(state)) {
                        // The second panel appears at once; CardHandler case 0 sets the same
                        // visibility again.
                        owner.activity.quan1Layout.setVisibility(View.GONE);
                        owner.activity.quan2Layout.setVisibility(View.VISIBLE);
                        Message msg = new Message();
                        msg.what = 0;
                        msg.obj = reading;
                        owner.activity.messageHandler.sendMessage(msg);
                }
        }

        @Override
        public void onBalanceRead(String reading) {
                String state = reading.substring(reading.length() - 4);
                reading = reading.substring(0, reading.length() - 4);
                if ("9000".equals(state)) {
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = reading;
                        Logger2.logWithTag("读取卡的余额::" + reading);
                        owner.activity.messageHandler.sendMessage(msg);
                }
        }

}
