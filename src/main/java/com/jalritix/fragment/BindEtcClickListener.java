/*
 * Handles the confirm button of the bind-ETC prompt that EtcClickListener shows. It reaches the
 * hosting fragment through the listener's owner and opens BindETCActivity from the fragment's
 * activity.
 */
package com.jalritix.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import com.jalritix.activity.BindETCActivity;

class BindEtcClickListener implements DialogInterface.OnClickListener {
	final EtcClickListener owner;

	BindEtcClickListener(EtcClickListener listener) {
		owner = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(owner.owner.getActivity(),
				BindETCActivity.class);
		owner.owner.startActivity(intent);
	}
}
