/*
 * Posts the given params as a form to a URL on a background thread and decrypts the msgDes field
 * of the JSON reply. The decrypted text goes to the find-password handler as a Message whose what
 * is the type given at construction. FindPasswordHandler uses that type to decide which recovery
 * stage the reply belongs to.
 */
package com.jalritix.activity;

import android.os.Message;

import com.jalritix.util.DesCipher;
import com.jalritix.util.HttpUtils;

import java.net.URL;
import java.util.Map;

import org.json.JSONObject;

class RequestTask extends Thread {
    private final FindPasswordActivity activity;
    private final Map params;
    private final URL url;
    private final int messageType;

    RequestTask(FindPasswordActivity activity, Map params, URL url, int messageType) {
        super();
        this.activity = activity;
        this.params = params;
        this.url = url;
        this.messageType = messageType;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void run() {
        try {
            String value = HttpUtils.postForm(params, "utf-8", url, activity);
            JSONObject json = new JSONObject(value);
            String jsonValues = DesCipher.decryptWithKey(json.getString("msgDes"), "CHANGEME");
            Message msg = new Message();
            msg.what = messageType;
            msg.obj = jsonValues;
            activity.handler.sendMessage(msg);
        } catch (Exception e) {
            // On any failure no message is sent, so the handler gets no reply for this request.
            e.printStackTrace();
        }
    }
}
