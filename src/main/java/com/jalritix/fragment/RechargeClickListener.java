/*
 * Shows a notice that recharging is under maintenance instead of opening any screen;
 * RechargeDismissListener handles its single confirm button.
 */
package com.jalritix.fragment;

import android.app.AlertDialog;
import android.view.View;

class RechargeClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    RechargeClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        new AlertDialog.Builder(this.fragment.getActivity()).setTitle("提醒").setMessage("充值功能正在维护中,敬请期待.").setPositiveButton("确定", new RechargeDismissListener(this)).create().show();
    }
}
