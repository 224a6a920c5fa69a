/*
 * Advances the card load one message code at a time, reading most inputs from msg.obj and storing
 * results in shared QuancunActivity fields. Code 0 parses card info, 1 shows the card balance and
 * asks for account data, and 6 shows the account balance. Code 2 builds the load request from the
 * MAC1 reply, 5 sends the server's MAC2 to the reader, and 3 records the finished load. Later
 * codes read fields that earlier codes set.
 */
package com.jalritix.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.jalritix.bean.ETCyuBean;
import com.jalritix.util.DateUtils;
import com.jalritix.util.DesCipher;
import com.jalritix.util.LoginHelper;
import com.google.gson.Gson;

class CardHandler extends Handler {

	final QuancunActivity activity;

	CardHandler(QuancunActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.quan1Layout.setVisibility(View.GONE);
			activity.quan2Layout.setVisibility(View.VISIBLE);
			String reading = (String) msg.obj;
			// The first 16 characters are kept whole. The reply must hold at least 100 characters,
			// or the next substring throws.
			activity.cardPrefix = reading.substring(0, 16);
			// the card data sits in the last 100 hex characters of the reply
			reading = reading.substring(reading.length() - 100);
			// The card number is the 20 characters at positions 20 to 39 of that tail, and the
			// short number is its last 16.
			activity.cardNumber = reading.substring(20, 40);
			activity.shortCardNumber = reading.substring(24, 40);
			activity.cardNoView.setText("卡       号：" + activity.cardNumber);
			activity.cardNumberHead = activity.cardNumber.substring(0, 4);
			activity.cardNumberMiddle = activity.cardNumber.substring(4, 16);
			activity.cardNumberTail = activity.cardNumber.substring(4);
			// On the USB path busy is set and ReadCardResultListener supplies the balance, so only
			// the Bluetooth connection is asked here.
			if (!activity.busy) {
				activity.bluetoothConnection.sendApdu(1,
						activity.getBalanceApdu);
			}
			break;
		case 1:
			reading = (String) msg.obj;
			// The reply is the balance in cents as hex: "000003E8" parses to 1000 and is stored as
			// "10.0" in selectedAddress, which cases 2 and 3 read back.
			activity.selectedAddress = ""
					+ Double.parseDouble("" + Integer.parseInt(reading, 16))
					/ 100.0;
			activity.cardBalanceView.setText("余       额："
					+ activity.selectedAddress + "元");
			activity.amountText = "40," + activity.shortCardNumber + ","
					+ activity.cardPrefix + "," + activity.cardNumberHead
					+ ",411200123456000000,00000000,0000";
			try {
				activity.amountText = DesCipher.encrypt(activity.amountText);
				activity.requestParams.put("sendData", activity.amountText);
			} catch (Exception e) {
				e.printStackTrace();
			}
			activity.requestCardData(6);
			break;
		case 2:
			String initResult = (String) msg.obj;
			// Characters 8 to 11 become onlineSerial; of the last 16 characters, the first 8 are
			// mac1 and the rest are tac.
			activity.onlineSerial = initResult.substring(8, 12);
			initResult = initResult.substring(initResult.length() - 16);
			String mac1 = initResult.substring(0, 8);
			String tac = initResult.substring(8);
			// Balance back to cents, rounded, so "500.0" gives 50000 and "128.14" gives 12814.
			int rechargeMoney = (int) Math.round(Double.parseDouble(activity.selectedAddress) * 100);
			// Case 5 puts this time in front of the server's MAC2, so it must be set before that
			// reply arrives.
			activity.transTime = DateUtils.formatRawNow();
			activity.amountText = "02," + activity.shortCardNumber + ","
					+ activity.cardPrefix + "," + activity.cardNumberHead
					+ ",411200123456000000," + rechargeMoney + ","
					+ activity.stateCode + "," + activity.onlineSerial + "," + mac1
					+ "," + tac + "," + activity.transTime;
			try {
				activity.amountText = DesCipher.encrypt(activity.amountText);
				activity.requestParams.put("sendData", activity.amountText);
			} catch (Exception e) {
				e.printStackTrace();
			}
			activity.requestCardData(5);
			break;
		case 3:
			LoginHelper.showLayoutDialog(activity, R.layout.okdialog_quan);
			reading = (String) msg.obj;
			// Adds the loaded cents to the balance: balance "10.0" with stateCode 500 gives (500 +
			// 1000) / 100, stored as "15.0".
			activity.selectedAddress = ""
					+ Double.parseDouble(""
							+ (activity.stateCode + Double
									.parseDouble(activity.selectedAddress) * 100))
					/ 100.0;
			int rechargeMoney2 = (int) Math.round(Double
					.parseDouble(activity.selectedAddress) * 100);
			activity.moneyInput.setText("");
			activity.amountText = "08," + activity.shortCardNumber + ","
					+ activity.cardPrefix + "," + activity.cardNumberHead
					+ ",411200123456000000," + rechargeMoney2 + ","
					+ activity.stateCode + "," + activity.onlineSerial + "," + reading
					+ ",0";
			try {
				activity.amountText = DesCipher.encrypt(activity.amountText);
				activity.requestParams.put("sendData", activity.amountText);
			} catch (Exception e) {
				e.printStackTrace();
			}
			activity.requestCardData(7);
			LoginHelper.setListener(new ChargeDoneListener(this));
			break;
		case 5:
			String chargeIniteName = (String) msg.obj;
			String chargeMac2Name = activity.readApdu + activity.transTime
					+ chargeIniteName;
			// On the USB path Mac2Listener handles the reply and posts case 3 when the status is
			// 9000.
			if (!activity.busy) {
				activity.bluetoothConnection.sendApdu(3, chargeMac2Name);
			} else {
				LoginHelper.showToast(activity.context, "开始写入mac2::"
						+ chargeMac2Name);
				activity.pendingTask.requestMac2(chargeMac2Name);
				activity.pendingTask.setResultCallback(new Mac2Listener(this));
			}
			break;
		case 6:
			String resultJson = (String) msg.obj;
			Gson gson = new Gson();
			ETCyuBean etcYuBean = gson.fromJson(resultJson, ETCyuBean.class);
			// The account balance is decimal cents: "2550" shows as 25.5.
			String yueString = etcYuBean.getData().getLaccountnum();
			activity.accountBalance = ""
					+ Double.parseDouble("" + Integer.parseInt(yueString))
					/ 100.0;
			activity.quanLabel.setText("ETC账户：可圈存余额" + activity.accountBalance + "元");
			activity.depositButton.setEnabled(true);
			activity.depositButton.setBackgroundResource(R.color.btn_bg_blue);
			break;
		case 7:
			LoginHelper.showReloginDialog(activity);
			break;
		}
	}
}
