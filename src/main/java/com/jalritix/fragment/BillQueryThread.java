/*
 * Queries the server off the UI thread for the recharge fragment. It adds a fresh token to the
 * fragment's shared requestParams, posts them as a form, and decrypts the reply's msgDes field. It
 * then passes the text to the fragment's handler as a message whose what equals the type. If no
 * token comes back, it sends message 5 so the handler asks for login again.
 */
package com.jalritix.fragment;

import android.os.Message;
import android.text.TextUtils;

import java.net.URL;

import org.json.JSONObject;

import com.jalritix.util.DesCipher;
import com.jalritix.util.HttpUtils;
import com.jalritix.util.LoginHelper;

class BillQueryThread extends Thread {
    final RechargeFragment2 owner;
    final int type;

    BillQueryThread(RechargeFragment2 rechargeFragment2, int i) {
        owner = rechargeFragment2;
        type = i;
    }

    @Override
    public void run() {
        try {
            URL url = null;
            // A type 1 reply reaches handler case 1, which reads the balance. A type 2 reply
            // reaches case 2, which opens the confirm dialog and ignores the payload.
            if (type == 1) {
                url = new URL("http://app1.etcpay.example:8090/etcapp/api/etccardbill/czBillRecord");
            } else if (type == 2) {
                url = new URL("http://app1.etcpay.example:8090/etcapp/api/etccardrecharge/czRecharge");
            }
            String token = HttpUtils.fetchToken(owner.activity);
            if (TextUtils.isEmpty(token)) {
                owner.handler.sendEmptyMessage(5);
                return;
            }
            owner.requestParams.put("token", token);
            String result = HttpUtils.postForm(owner.requestParams, "utf-8", url, owner.activity);
            String msgDes = null;
            JSONObject jsonObj = new JSONObject(result);
            result = jsonObj.getString("msgDes");
            msgDes = DesCipher.decrypt(result);
            //解析成功后发Message通知界面渲染数据
            Message msg = new Message();
            msg.what = type;
            msg.obj = msgDes;
            owner.handler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
            LoginHelper.showToast(owner.getActivity(), "请求数据失败");
        }
    }
}
