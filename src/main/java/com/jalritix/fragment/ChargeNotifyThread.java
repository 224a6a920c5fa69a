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
            if (Constants.pendingText != null) {
                owner.extraInfo = Constants.pendingText;
            }
            String payload12 = "12," + owner.cardId + "," + owner.header + "," + owner.prefix + ",411200123456000000," + owner.amount + "," + owner.extraInfo + ",1";
            payload12 = DesCipher.encrypt(payload12);
            URL url = new URL("http://app1.etcpay.example:8090/etcapp/api/chinabankpay/chargeNotify");
            String token = HttpUtils.fetchToken(owner.activity);
            if (TextUtils.isEmpty(token)) {
                owner.handler.sendEmptyMessage(5);
                return;
            }
            owner.requestParams.put("token", token);
            String result = HttpUtils.postForm(owner.requestParams, "utf-8", url, owner.activity);
            JSONObject jsonObj = new JSONObject(result);
            result = jsonObj.getString("msgDes");
            DesCipher.decryptWithKey(result, "YOUR_DES_KEY");
            Message msg = new Message();
            msg.what = 3;
            msg.obj = result;
            owner.handler.sendMessage(msg);
            owner.handler.sendEmptyMessage(3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
