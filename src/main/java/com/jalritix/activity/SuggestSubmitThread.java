/*
 * Background thread that submits SuggestActivity's feedback form. Without a token it posts message
 * 2 to the activity's handler. Otherwise it adds the token to params, posts the form and copies
 * success and info from the reply into sending and sendResult. Success posts message 1; a failed
 * result or any exception shows a toast.
 */
package com.jalritix.activity;

import android.text.TextUtils;

import com.jalritix.util.HttpUtils;
import com.jalritix.util.LoginHelper;

import java.net.URL;

import org.json.JSONObject;

class SuggestSubmitThread extends Thread {
    final SuggestActivity activity;

    SuggestSubmitThread(SuggestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            URL url = new URL("http://app.server.example:8090/etcapp/api/member/suggestBack");
            String token = HttpUtils.fetchToken(activity);
            if (TextUtils.isEmpty(token)) {
                activity.handler.sendEmptyMessage(2);
            } else {
                activity.params.put("token", token);
                String response = HttpUtils.postForm(activity.params, "utf-8",
                        url, activity);
                // This reply is read as plain JSON, with no msgDes field to decrypt; suggestError
                // 1 below means a missing user.
                JSONObject obj = new JSONObject(response);
                activity.sending = obj.getBoolean("success");
                activity.sendResult = obj.getString("info");
                if (activity.sending) {
                    activity.handler.sendEmptyMessage(1);
                } else {
                    if (obj.getInt("suggestError") == 1) {
                        LoginHelper.showToast(activity, "用户不存在！");
                    } else {
                        LoginHelper.showToast(activity, "服务器忙，请稍后再试！");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LoginHelper.showToast(activity, "服务器忙，请稍后再试！");
        }
    }
}
