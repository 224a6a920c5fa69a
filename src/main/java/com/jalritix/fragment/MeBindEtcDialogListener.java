/*
 * Confirm-button handler for the bind-ETC prompt in MeFragment's menu grid. Each tap opens
 * BindETCActivity from the fragment's activity.
 */
package com.jalritix.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import com.jalritix.activity.BindETCActivity;

class MeBindEtcDialogListener implements DialogInterface.OnClickListener {
	final MeFragment owner;

	MeBindEtcDialogListener(MeFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(owner.getActivity(), BindETCActivity.class);
		owner.startActivity(intent);
	}
}
