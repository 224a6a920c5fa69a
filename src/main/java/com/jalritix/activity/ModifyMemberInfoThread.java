/*
 * Background thread that sends the member-info edits held in UpdateMsgActivity.params. Without a
 * token it posts message 2 to the activity's handler. Otherwise it posts the form, decrypts the
 * reply's msgDes field and copies success and info into the activity's enabled and message fields.
 * Success posts message 1 carrying the decrypted JSON for UpdateMsgHandler; a failed result or any
 * exception shows a toast instead.
 */
package com.jalritix.activity;

import android.os.Message;
import android.text.TextUtils;

import com.jalritix.util.DesCipher;
import com.jalritix.util.HttpUtils;
import com.jalritix.util.LoginHelper;

import java.net.URL;

import org.json.JSONObject;

class ModifyMemberInfoThread extends Thread {
    final UpdateMsgActivity activity;

    ModifyMemberInfoThread(UpdateMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            String token = HttpUtils.fetchToken(activity);
            if (TextUtils.isEmpty(token)) {
                activity.handler.sendEmptyMessage(2);
            } else {
                // The token is written into the activity's own params map, so it stays there for
                // any later submit.
                activity.params.put("token", token);
                URL url = new URL(
                        "http://app.server.example:8090/etcapp/api/member/modMemberInfo");
                String response = HttpUtils.postForm(activity.params, "utf-8",
                        url, activity);
                JSONObject obj = new JSONObject(response);
                String cipher = obj.getString("msgDes");
                String deMsg = DesCipher.decrypt(cipher);
                JSONObject resultObj = new JSONObject(deMsg);
                activity.enabled = resultObj.getBoolean("success");
                activity.message = resultObj.getString("info");
                if (activity.enabled) {
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = deMsg;
                    activity.handler.sendMessage(msg);
                } else {
                    // modMemberError 1 means a missing user; any other value gets the server-error
                    // toast.
                    if (resultObj.getInt("modMemberError") == 1) {
                        LoginHelper.showToast(activity, "用户不存在");
                    } else {
                        LoginHelper.showToast(activity, "服务器异常");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LoginHelper.showToast(activity, "服务器异常");
        }
    }

}
