/*
 * Receives the server reply to the ETC card request, decrypts its msgDes field and turns the
 * result into messages for the activity's handler. A successful reply is cached in prefsStore and
 * sent as what 0 with the decrypted JSON. A failed one maps myEtcCardError to an error text sent
 * as what 1. Parse or decrypt errors and transport failures dismiss the progress popup and show a
 * retry toast directly, without any message.
 */
package com.jalritix.activity;

import android.app.Activity;
import android.os.Message;

import com.jalritix.http.ServerErrorHandler;
import com.jalritix.util.Constants;
import com.jalritix.util.DesCipher;
import com.jalritix.util.LoginHelper;
import com.jalritix.util.Logger;
import com.jalritix.util.Logger2;

import org.apache.http.Header;
import org.json.JSONObject;

class EtcMessageResponseHandler extends ServerErrorHandler {
    private final ETCmsgActivity activity;

    EtcMessageResponseHandler(ETCmsgActivity activity, Activity host) {
        super(host);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String result) {
        try {
            JSONObject json = new JSONObject(result);
            String jsonValues = DesCipher.decryptWithKey(json.getString("msgDes"),
                    "CHANGEME");
            Logger.verbose("jsonValues==myETC===" + jsonValues);
            Logger2.logWithTag("解密后的数据为:::" + jsonValues);
            json = new JSONObject(jsonValues);
            boolean success = json.getBoolean("success");
            String error;
            Message message;
            if (success) {
                // The cache key joins etcMsgCacheKey with the stored member id, so each member has
                // its own entry; with no member id stored the bare key is used.
                activity.prefsStore.put(Constants.etcMsgCacheKey + activity.prefs.getString(Constants.memberIdKey, ""), jsonValues);
                message = new Message();
                message.what = 0;
                message.obj = jsonValues;
                activity.handler.sendMessage(message);
            } else {
                if (activity.progressPopup.isShowing())
                    activity.progressPopup.dismiss();
                // Codes map to server error (0), user does not exist (1), user is not an ETC user
                // (2), and unknown error for anything else; a missing field throws and ends in the
                // catch below.
                int errorCode = json.getInt("myEtcCardError");
                switch (errorCode) {
                    case 0:
                        error = "服务器异常";
                        break;
                    case 1:
                        error = "用户不存在";
                        break;
                    case 2:
                        error = "用户不是ETC用户";
                        break;
                    default:
                        error = "未知错误";
                        break;
                }
                message = new Message();

                message.what = 1;
                message.obj = error;
                activity.handler.sendMessage(message);
            }
        } catch (Exception e) {
            // Reached when the reply or the decrypted text is not JSON, or lacks msgDes, success
            // or the error code.
            e.printStackTrace();
            if (activity.progressPopup.isShowing())
                activity.progressPopup.dismiss();
            LoginHelper.showToast(activity, "获取数据失败请稍后重试！");
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String result, Throwable error) {
        if (activity.progressPopup.isShowing())
            activity.progressPopup.dismiss();
        LoginHelper.showToast(activity, "获取数据失败请稍后重试！");
    }
}
