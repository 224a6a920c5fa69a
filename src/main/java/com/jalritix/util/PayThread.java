/*
 * Runs on its own thread because PayTask.pay blocks until the Alipay flow ends. Order creation,
 * payment and server confirmation run in that order, and any failure ends the run with a toast;
 * only a confirmed payment reaches the manager's listener, on the UI thread.
 */
package com.jalritix.util;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;

import org.json.JSONObject;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Creates the order when params are given, pays it, and has the server confirm the payment.
 */
final class PayThread extends Thread {
    final BluetoothReaderManager manager;
    String price;
    String orderNum;
    final Map<String, String> params;

    PayThread(BluetoothReaderManager manager, String price, String orderNum, Map<String, String> params) {
        this.manager = manager;
        this.price = price;
        this.orderNum = orderNum;
        this.params = params;
    }

    @Override
    public void run() {
        Activity activity = manager.activity;
        try {
            // With params the order is created first and its number and price replace the ones
            // given to the constructor; without params the given order is paid as is.
            if (params != null) {
                JSONObject order = readReply(HttpUtils.postForm(params, "utf-8",
                        new URL("http://server.example:8090/etcapp/api/pay/createOrder"), activity));
                if (!order.optBoolean("success")) {
                    LoginHelper.showToast(activity, "下单失败，请稍后重试");
                    return;
                }
                orderNum = order.getString("orderNum");
                price = order.getString("price");
            }
            String result = new PayTask(activity).pay("out_trade_no=\"" + orderNum
                    + "\"&total_fee=\"" + price + "\"", true);
            // Alipay reports resultStatus 9000 for a completed payment; any other status, a cancel
            // included, stops here.
            if (!result.startsWith("resultStatus={9000}")) {
                LoginHelper.showToast(activity, "支付未完成");
                return;
            }
            Map<String, String> notify = new HashMap<>();
            // Sends the order number joined to the 9000 status by a comma, then encrypted.
            notify.put("sendData", DesCipher.encrypt(orderNum + ",9000"));
            if (readReply(HttpUtils.postForm(notify, "utf-8",
                    new URL("http://server.example:8090/etcapp/api/pay/notify"), activity)).optBoolean("success")) {
                activity.runOnUiThread(manager);
            } else {
                LoginHelper.showToast(activity, "支付未完成");
            }
        } catch (Exception e) {
            e.printStackTrace();
            LoginHelper.showToast(activity, "服务器忙，请稍后重试！");
        }
    }

    /**
     * Replies are JSON whose msgDes field holds encrypted JSON; a missing field or unreadable text
     * throws, and run's catch turns that into a toast.
     */
    private static JSONObject readReply(String body) throws Exception {
        return new JSONObject(DesCipher.decrypt(new JSONObject(body).getString("msgDes")));
    }
}
