/*
 * Main-thread handler for ModifyMemberInfoThread's results. For message 1 it reads memberMsg from
 * the decrypted reply, logs it, commits it to prefs under memberMsgKey and then calls
 * showMessageDialog. Message 2, sent when no token was available, opens the re-login dialog.
 */
package com.jalritix.activity;

import android.os.Handler;
import android.os.Message;

import com.jalritix.util.Constants;
import com.jalritix.util.LoginHelper;
import com.jalritix.util.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

class UpdateMsgHandler extends Handler {
    final UpdateMsgActivity activity;

    UpdateMsgHandler(UpdateMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                String deMsg = (String) msg.obj;
                try {
                    JSONObject obj = new JSONObject(deMsg);
                    String mMsg = obj.getString("memberMsg");
                    Logger2.logWithTag("获得的新的数据为:::" + mMsg);
                    activity.prefs.edit().putString(Constants.memberMsgKey, mMsg).commit();
                    activity.showMessageDialog();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;

            case 2:
                LoginHelper.showReloginDialog(activity);
        }
    }

}
