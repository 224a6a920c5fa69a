/*
 * Background thread that first fetches a token, then posts the activity's requestParams to one of
 * three URLs chosen by msgType (5, 6 or 7). The reply goes to responseHandler. If the token comes
 * back empty, the thread only sends message 7 to the activity's messageHandler and makes no
 * request.
 */
package com.jalritix.activity;

import android.text.TextUtils;

import com.jalritix.util.HttpUtil;
import com.jalritix.util.HttpUtils;

/**
 * 在子线程中获取token后提交圈存请求，回复由在UI线程创建的handler处理
 */
class CardDataRequestThread extends Thread {
    final QuancunActivity activity;
    final int msgType;
    final HttpResponseHandler responseHandler;

    CardDataRequestThread(QuancunActivity activity, int msgType, HttpResponseHandler responseHandler) {
        this.activity = activity;
        this.msgType = msgType;
        this.responseHandler = responseHandler;
    }

    @Override
    public void run() {
        String token = HttpUtils.fetchToken(activity);
        if (TextUtils.isEmpty(token)) {
            activity.messageHandler.sendEmptyMessage(7);
        } else {
            // The token is written into the activity's own requestParams map, which this thread
            // shares with the activity rather than copying.
            activity.requestParams.put("token", token);
            String url = null;
            // Each of the values 5, 6 and 7 selects its own endpoint.
            if (msgType == 5) {
                url = "http://app1.portal.example:8090/etcapp/api/etccardtransfermoneybefore/czTransferMoneyBefore";
            } else if (msgType == 6) {
                url = "http://app1.portal.example:8090/etcapp/api/etccardbill/czBillRecord";
            } else if (msgType == 7) {
                url = "http://app1.portal.example:8090/etcapp/api/etccardtransfermoney/czTransferMoney";
            }
            HttpUtil.post(url, activity.requestParams, responseHandler);
        }
    }
}
