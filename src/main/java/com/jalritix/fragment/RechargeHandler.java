/*
 * Turns worker and reader messages into screen updates for the recharge fragment. Message 0
 * carries card data and starts the balance query, and 1 carries the balance reply. Message 2 opens
 * the confirm dialog, 3 carries the charge reply, and 5 asks for login again. The card fields
 * parsed in case 0 are later reused by PayOkCallback and ChargeNotifyThread.
 */
package com.jalritix.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.math.BigDecimal;

import com.jalritix.activity.R;
import com.jalritix.bean.ETCyuBean;
import com.jalritix.bean.ZhongParamesBean;
import com.jalritix.util.DesCipher;
import com.jalritix.util.LoginHelper;
import com.google.gson.Gson;

class RechargeHandler extends Handler {
    final RechargeFragment2 owner;

    RechargeHandler(RechargeFragment2 rechargeFragment2) {
        owner = rechargeFragment2;
    }

    @Override
    public void handleMessage(final Message msg) {
        String jsonData;
        switch (msg.what) {
            case 0:
                //读卡成功后开始获取服务器数据
                owner.readPreLayout.setVisibility(View.GONE);
                owner.readAfterLayout.setVisibility(View.VISIBLE);
                jsonData = (String) msg.obj;
                // header is the first 16 characters of the raw card string. The rest comes from
                // its last 100 characters, so shorter input throws.
                owner.header = jsonData.substring(0, 16);
                jsonData = jsonData.substring(jsonData.length() - 100);
                // Positions are within that 100-character tail: sequence is characters 20 to 39,
                // cardId is its last 16 and prefix its first four. For a 130-character input the
                // tail starts at 30, so sequence is input characters 50 to 69.
                owner.sequence = jsonData.substring(20, 40);
                owner.cardId = jsonData.substring(24, 40);
                owner.prefix = owner.sequence.substring(0, 4);
                // append, not setText, so each card read adds to the text already shown.
                owner.etcNumText.append(owner.sequence);
                owner.payload = "40," + owner.cardId + "," + owner.header + "," + owner.prefix + ",411200123456000000,00000000,0000";
                //加密
                try {
                    owner.payload = DesCipher.encrypt(owner.payload);
                    owner.requestParams.put("sendData", owner.payload);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                //发请求
                owner.sendReq(1);
                // The pay button is enabled as soon as the query is sent, before its reply
                // arrives.
                owner.payButton.setEnabled(true);
                owner.payButton.setBackgroundResource(R.color.btn_bg_blue);
                break;
            case 1:
                jsonData = (String) msg.obj;
                Gson gson = new Gson();
                ETCyuBean etCyuBean = gson.fromJson(jsonData, ETCyuBean.class);
                if (etCyuBean.isSuccess()) {
                    String bl = etCyuBean.getData().getLaccountnum();
                    // laccountnum is an integer divided by 100, so "12345" shows 123.45 and "100"
                    // shows 1.0; a non-integer value throws NumberFormatException.
                    int blInt = Integer.parseInt(bl);
                    double blD = Double.parseDouble("" + blInt) / 100;
                    owner.balance = "" + blD;
                    owner.balanceText.setText("ETC账户：" + owner.balance + "元");
                    owner.payButton.setEnabled(true);
                    owner.payButton.setBackgroundResource(R.color.btn_bg_blue);
                } else {
                    LoginHelper.showToast(owner.getActivity(), "请求数据失败");
                }


                break;
            case 2:
                owner.moneyInput.setText("");
                // The message object is not read here; confirming the dialog runs PayOkCallback.
                LoginHelper.showLayoutDialog(owner.getActivity(), R.layout.okdialogetc);
                LoginHelper.setListener(new PayOkCallback(this));
                break;
            case 3:
                if (owner.popup.isShowing()) {
                    owner.popup.dismiss();
                }
                jsonData = (String) msg.obj;
                Gson gson3 = new Gson();
                ZhongParamesBean zhongParamesBean = gson3.fromJson(jsonData, ZhongParamesBean.class);
                if (zhongParamesBean.isSuccess()) {
                    //更新本地金额
                    String oldText = owner.balanceText.getText().toString();
                    // Strips the "ETC账户：" prefix and the trailing "元" that case 1 wrote, so
                    // "ETC账户：123.45元" becomes "123.45", and an input of 50 then shows 173.45.
                    // BigDecimal keeps the sum exact, but any text that is not a plain number
                    // throws.
                    oldText = oldText.substring("ETC账户：".length(), oldText.length() - 1);
                    String amt = owner.moneyInput.getText().toString().trim();
                    BigDecimal total = new BigDecimal(oldText).add(new BigDecimal(amt));
                    owner.balanceText.setText("ETC账户：" + total.toPlainString() + "元");
                    //清空金额输入框
                    owner.moneyInput.setText("");


                    ZhongParamesBean.DataEntity data = zhongParamesBean.getData();
                    // These values are only stored in the fragment's payParams here.
                    owner.payParams.put("merchantNo", data.getMerchantNo());  //商户编号
                    owner.payParams.put("payType", data.getPayType());
                    owner.payParams.put("orderNo", data.getOrderNo());  //订单编号
                    owner.payParams.put("curCode", data.getCurCode());
                    owner.payParams.put("orderAmount", data.getOrderAmount());
                    owner.payParams.put("orderTime", data.getOrderTime());
                    owner.payParams.put("orderNote", data.getOrderNote());
                    owner.payParams.put("orderUrl", data.getOrderUrl());
                    owner.payParams.put("spMobile", data.getSpMobile());
                    owner.payParams.put("orderTimeoutDate", data.getOrderTimeoutDate());
                    owner.payParams.put("signData", data.getSignData());


                } else {
                    LoginHelper.showToast(owner.getActivity(), "充值失败");
                }

                break;
            case 5:
                // Sent by the worker threads when no token could be fetched.
                LoginHelper.showReloginDialog(owner.getActivity());
                break;
            default:
                break;
        }
    }
}
