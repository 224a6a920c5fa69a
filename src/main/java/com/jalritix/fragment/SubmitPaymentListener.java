/*
 * Validates the entered amount and starts a payment on click, but only when payType is 2. Any
 * other payType shows a toast asking the user to choose a payment method.
 */
package com.jalritix.fragment;

import android.text.TextUtils;
import android.view.View;

import com.jalritix.util.DesCipher;
import com.jalritix.util.LoginHelper;

class SubmitPaymentListener implements View.OnClickListener {
    final RechargeFragment panel;
    final View anchorView;

    SubmitPaymentListener(RechargeFragment panel, View anchorView) {
        this.panel = panel;
        this.anchorView = anchorView;
    }

    @Override
    public void onClick(View view) {
        if (panel.payType == 2) {
            panel.orderNum = panel.moneyEdit.getText().toString().trim();
            // Empty text and the exact strings 0, 0.0 and 0.00 get a please-enter-amount toast
            // instead.
            if (!TextUtils.isEmpty(panel.orderNum) && !"0".equals(panel.orderNum) && !"0.0".equals(panel.orderNum) && !"0.00".equals(panel.orderNum)) {
                // Comma-joins member id, trimmed amount and price; for example, member M, amount
                // 50 and price P give M,50,P.
                panel.amount = panel.memberId + "," + panel.orderNum + "," + panel.price;
                try {
                    // the payload is sent encrypted
                    panel.amount = DesCipher.encrypt(panel.amount);
                    panel.params.put("sendData", panel.amount);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                panel.payHelper.startPay(panel.orderNum, panel.params, anchorView, 0);
            } else {
                LoginHelper.showToast(panel.activity, "请输入金额");
            }
        } else {
            LoginHelper.showToast(panel.activity, "请选择支付方式");
        }
    }
}
