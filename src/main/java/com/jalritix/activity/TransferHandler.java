/*
 * Applies the results of the transfer screen's worker threads on the handler's thread. Message 0
 * carries account JSON for the two balance fields, message 1 carries a transfer result that picks
 * a dialog, and message 100 closes the message popup.
 */
package com.jalritix.activity;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

class TransferHandler extends Handler {
    final ZhuanzhangActivity activity;

    TransferHandler(ZhuanzhangActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                try {
                    String result = (String) msg.obj;
                    JSONObject res = new JSONObject(result);
                    // Both amounts arrive in hundredths, so 12345 shows as "123.45" and 100 shows
                    // as "1.0". A missing key throws before either field's text is set.
                    activity.balance = "" + res.getDouble("avblanace") / 100;
                    activity.balanceNote = "" + res.getDouble("etcbalance") / 100;
                    activity.tv_zzyu.setText(activity.balance);
                    activity.iv_etcyu.setText(activity.balanceNote);
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
                break;
            case 1:
                try {
                    String result = (String) msg.obj;
                    JSONObject res2 = new JSONObject(result);
                    activity.resultCode = res2.getInt("resultType");
                    activity.msg = res2.getString("info");
                    // resultType 1 and 2 each get their own button pair and dialog kind. Any other
                    // value, including 0, gets a plain confirm dialog of kind 3.
                    if (activity.resultCode == 1) {
                        activity.showConfirmDialog(1, activity.msg, "查看记录", "继续转账");
                    } else if (activity.resultCode == 2) {
                        activity.showConfirmDialog(2, activity.msg, "去设置", "以后再说");
                    } else {
                        activity.showConfirmDialog(3, activity.msg, "确定", "取消");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 100:
                if (activity.messagePopup.isShowing()) {
                    activity.messagePopup.dismiss();
                }
                break;
        }
    }
}
