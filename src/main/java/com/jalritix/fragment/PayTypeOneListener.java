/*
 * Selects the bank option. It shows that option's selected image, clears the other, and sets
 * payType to 1, which SubmitPaymentListener answers with its choose-payment-method toast.
 */
package com.jalritix.fragment;

import android.view.View;

import com.jalritix.activity.R;

class PayTypeOneListener implements View.OnClickListener {
    final RechargeFragment panel;

    PayTypeOneListener(RechargeFragment panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        panel.bankCheck.setImageResource(R.mipmap.chong_selected);
        panel.zhifubaoCheck.setImageResource(R.mipmap.chong_noselected);
        panel.payType = 1;
    }
}
