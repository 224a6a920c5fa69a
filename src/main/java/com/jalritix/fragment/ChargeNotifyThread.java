/*
 * Reports a recharge to the server off the UI thread and hands the decrypted msgDes reply to
 * handler case 3. It builds a comma-separated type 12 request from the card fields that handler
 * case 0 filled in, plus amountFen and the pending text. It encrypts that request into sendData,
 * adds a token and posts the shared requestParams.
 */
package com.jalritix.fragment;

import android.os.Message;
import android.text.TextUtils;

import java.net.URL;

import org.json.JSONObject;

import com.jalritix.util.Constants;
import com.jalritix.util.DesCipher;
import com.jalritix.util.HttpUtils;

class ChargeNotifyThread extends Thread {
    final RechargeFragment2 owner;

    ChargeNotifyThread(RechargeFragment2 rechargeFragment2) {
        owner = rechargeFragment2;
    }

    @Override
    public void run() {
        try {
            // A non-null global pending text replaces the fragment's own value before the request
            // is built.
            if (Constants.pendingText != null) {
                owner.pendingText = Constants.pendingText;
            }
            String payload12 = "12," + owner.cardId + "," + owner.header + "," + owner.prefix + ",411200123456000000," + owner.amountFen + "," + owner.pendingText + ",1";
            payload12 = DesCipher.encrypt(payload12);
            owner.requestParams.put("sendData", payload12);
            URL url = new URL("http://app1.etcpay.example:8090/etcapp/api/chinabankpay/chargeNotify");
            String token = HttpUtils.fetchToken(owner.activity);
            if (TextUtils.isEmpty(token)) {
                // sendData has already been replaced at this point, so the shared params keep the
                // type 12 request even when the thread stops here.
                owner.handler.sendEmptyMessage(5);
                return;
            }
            owner.requestParams.put("token", token);
            String result = HttpUtils.postForm(owner.requestParams, "utf-8", url, owner.activity);
            JSONObject jsonObj = new JSONObject(result);
            result = jsonObj.getString("msgDes");
            result = DesCipher.decrypt(result);
            Message msg = new Message();
            msg.what = 3;
            msg.obj = result;
            owner.handler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
            // handled as a refused charge: the popup closes and "充值失败" shows
            owner.handler.obtainMessage(3, "{\"success\":false}").sendToTarget();
        }
    }
}
