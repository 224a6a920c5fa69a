/*
 * Recharge icon handler for MeFragment. Every tap shows a notice that recharge is under
 * maintenance, with a single OK button handled by RechargeDialogListener.
 */
package com.jalritix.fragment;

import android.app.AlertDialog;
import android.view.View;

/**
 * @类名 RechargeClickListener2
 * @功能 充值监听
 */
class RechargeClickListener2 implements View.OnClickListener {
	final MeFragment owner;

	RechargeClickListener2(MeFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onClick(View v) {
		new AlertDialog.Builder(owner.getActivity())
				.setTitle("提醒")
				.setMessage("充值功能正在维护中,敬请期待.")
				.setPositiveButton("确定", new RechargeDialogListener(this)).create()
				.show();
	}
}
