/*
 * Receives the USB reader's reply to the MAC2 write command from CardHandler case 5. The command
 * reply is toasted. When it ends in 9000, the text before that status is posted as message 3,
 * where CardHandler records the completed load.
 */
package com.jalritix.activity;

import android.os.Message;
import android.widget.Toast;

import com.jalritix.util.UsbCardReader;

class Mac2Listener implements UsbCardReader.ResultCallback {

	final CardHandler owner;

	Mac2Listener(CardHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onInitResult(String reading) {
		Toast.makeText(owner.activity.context, reading, Toast.LENGTH_LONG)
				.show();
	}

	@Override
	public void onCommandResult(String reading) {
		Toast.makeText(owner.activity.context,
				"向手机发送从服务器获得的mac2指令返回的结果::" + reading,
				Toast.LENGTH_LONG).show();
		String state = reading.substring(reading.length() - 4);
		reading = reading.substring(0, reading.length() - 4);
		if ("9000".equals(state)) {
			Message msg = new Message();
			msg.what = 3;
			msg.obj = reading;
			owner.activity.messageHandler.sendMessage(msg);
		}
	}
}
