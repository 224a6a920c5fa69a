/*
 * Submits a recharge from RechargeActivity. It accepts only selectedType 2, which
 * SelectOtherPayOnClick sets, and rejects an empty or zero amount. It then encrypts memberId,
 * amount and payTypeCode, joined by commas, into sendData and hands the amount and params to
 * payHelper.startPay.
 */
package com.jalritix.activity;

import android.text.TextUtils;
import android.view.View;

import com.jalritix.util.DesCipher;
import com.jalritix.util.LoginHelper;

class RechargeSubmitClickListener implements View.OnClickListener {

        final RechargeActivity activity;

        RechargeSubmitClickListener(RechargeActivity activity) {
                this.activity = activity;
        }

        @Override
        public void onClick(View v) {
                // The finish listener is set before any check, so it is registered even when the
                // click is rejected.
                activity.payHelper.setFinishListener(new RechargeDoneCallback(this));
                if (activity.selectedType == 2) {
                        activity.orderNum = activity.moneyInput.getText().toString()
                                        .trim();
                        // Zero is caught by exact text match, so besides an empty field only "0",
                        // "0.0" and "0.00" are rejected.
                        if (TextUtils.isEmpty(activity.orderNum)
                                        || "0".equals(activity.orderNum)
                                        || "0.0".equals(activity.orderNum)
                                        || "0.00".equals(activity.orderNum)) {
                                LoginHelper.showToast(activity.activity, "请输入金额");
                                return;
                        }
                        activity.amountText = activity.memberId + ","
                                        + activity.orderNum + "," + activity.payTypeCode;
                        // If encryption throws, the trace is printed and startPay still runs with
                        // params as they stand.
                        try {
                                activity.amountText = DesCipher.encrypt(activity.amountText);
                                activity.params.put("sendData", activity.amountText);
                        } catch (Exception e) {
                                e.printStackTrace();
                        }
                        activity.payHelper.startPay(activity.orderNum, activity.params,
                                        activity.backButton, 0);
                } else {
                        LoginHelper.showToast(activity.activity, "请选择支付方式");
                        return;
                }
        }
}
