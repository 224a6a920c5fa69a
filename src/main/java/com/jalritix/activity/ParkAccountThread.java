/*
 * Loads account balances off the UI thread. It posts the parameters and decrypts the msgDes field
 * of the reply. Only when the decrypted success flag is true does it send that JSON to the
 * activity's handler as message 0.
 */
package com.jalritix.activity;

import android.os.Message;

import java.net.URL;
import java.util.Map;

import org.json.JSONObject;

import com.jalritix.util.DesCipher;
import com.jalritix.util.HttpUtils;

class ParkAccountThread extends Thread {
    final ZhuanzhangActivity activity;
    final Map params;

    ParkAccountThread(ZhuanzhangActivity activity, Map params) {
        this.activity = activity;
        this.params = params;
    }

    @Override
    public void run() {
        try {
            URL url;
            url = new URL("http://server.example:8090/etcapp/api/member/parkAccount");
            String json = HttpUtils.postForm(params, "utf-8", url, activity);
            JSONObject jsObj = new JSONObject(json);
            String desText = jsObj.getString("msgDes");
            json = DesCipher.decrypt(desText);
            Message msg;
            JSONObject jsObj1 = new JSONObject(json);
            // A false flag sends nothing, and any failure is only printed, so the balances on
            // screen stay as they were.
            if (jsObj1.getBoolean("success")) {
                msg = new Message();
                msg.obj = json;
                msg.what = 0;
                activity.handler.sendMessage(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
