/*
 * Starts the card load on QuancunActivity. It hides the keyboard and checks the typed amount, then
 * stores the amount in cents in stateCode and as eight hex digits in amountHex. The command is
 * initApdu followed by those digits and a fixed tail. It goes to the Bluetooth connection as APDU
 * 2, or, when busy marks the USB path, to pendingTask, with Mac1ResultListener passing the reply
 * to CardHandler case 2.
 */
package com.jalritix.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.jalritix.util.LoginHelper;

class RechargeSubmitOnClick implements View.OnClickListener {

        final QuancunActivity activity;

        RechargeSubmitOnClick(QuancunActivity activity) {
                this.activity = activity;
        }

        @Override
        public void onClick(View v) {
                // The focused view is read without a null check, so a view must hold focus when
                // this runs.
                InputMethodManager imm = (InputMethodManager) activity
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(activity.getCurrentFocus()
                                .getWindowToken(), 0);
                String money = activity.moneyInput.getText()
                                .toString().trim();
                if (TextUtils.isEmpty(money) || "0".equals(money)
                                || "0.0".equals(money) || "0.00".equals(money)) {
                        LoginHelper.showToast(activity, "请输入金额");
                        return;
                }
                // Amount in cents, rounded, so "10.5" gives 1050 and "1.15" gives 115.
                try {
                        // A value such as "abc" throws NumberFormatException and gets the same
                        // toast as an empty amount.
                        activity.stateCode = (int) Math.round(Double
                                        .parseDouble(money) * 100);
                } catch (NumberFormatException e) {
                        LoginHelper.showToast(activity, "请输入金额");
                        return;
                }
                // Example: 10.5 gives stateCode 1050, hex "41a", padded to "0000041a".
                activity.amountHex = Integer.toHexString(activity.stateCode);
                // left-pad the hex amount to 8 digits
                if (activity.amountHex.length() < 8) {
                        int k = 8 - activity.amountHex.length();
                        for (int i = 0; i < k; i++) {
                                activity.amountHex = "0" + activity.amountHex;
                        }
                }
                activity.readerInfo = activity.initApdu + activity.amountHex
                                + "154322010208";
                if (!activity.busy) {
                        activity.bluetoothConnection.sendApdu(2,
                                        activity.readerInfo);
                } else {
                        activity.pendingTask.requestMac1(activity.readerInfo);
                        activity.pendingTask.setResultCallback(new Mac1ResultListener(this));
                }
        }
}
