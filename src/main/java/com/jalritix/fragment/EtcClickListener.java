/*
 * Routes a tap on the home screen's ETC entry by login and ETC state. Logged-out users go to
 * Login2Activity and ETC users go to ETCmsgActivity. Everyone else gets a confirm dialog whose
 * positive button opens the binding screen.
 */
package com.jalritix.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.jalritix.activity.ETCmsgActivity;
import com.jalritix.activity.Login2Activity;
import com.jalritix.util.Constants;

class EtcClickListener implements View.OnClickListener {
	final HomeFragment owner;

	EtcClickListener(HomeFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onClick(View v) {
		if (!owner.isLogin) {
			Intent intent = new Intent(owner.getActivity(),
					Login2Activity.class);
			owner.startActivity(intent);
		} else {
			if (Constants.isEtcUser) {
				Intent intent = new Intent(owner.getActivity(),
						ETCmsgActivity.class);
				owner.startActivity(intent);
			} else {
				// Passing this lets BindEtcClickListener reach the fragment as owner.owner. The
				// cancel button has no listener, so it only closes the dialog.
				new AlertDialog.Builder(owner.getActivity())
						.setTitle("提醒").setMessage("您还不是ETC用户是否去绑定ETC?")
						.setNegativeButton("取消", null)
						.setPositiveButton("确定", new BindEtcClickListener(this)).create()
						.show();
			}

		}
	}
}
