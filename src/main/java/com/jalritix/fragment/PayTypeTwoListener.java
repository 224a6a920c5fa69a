/*
 * Selects the second option. It swaps the check images and sets payType to 2, the only value
 * SubmitPaymentListener proceeds with.
 */
package com.jalritix.fragment;

import android.view.View;

import com.jalritix.activity.R;

class PayTypeTwoListener implements View.OnClickListener {
    final RechargeFragment panel;

    PayTypeTwoListener(RechargeFragment panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        panel.bankCheck.setImageResource(R.mipmap.chong_noselected);
        panel.zhifubaoCheck.setImageResource(R.mipmap.chong_selected);
        panel.payType = 2;
    }
}
