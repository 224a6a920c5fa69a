/*
 * Dialog button listener for SetpaypasswordActivity that opens MainActivity and then finishes the
 * current screen, so the back button does not return to it.
 */
package com.jalritix.activity;

import android.content.DialogInterface;
import android.content.Intent;

class SetpaypasswordDialogOkListener implements DialogInterface.OnClickListener
{
	final SetpaypasswordActivity activity;

	SetpaypasswordDialogOkListener(SetpaypasswordActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		Intent intent = new Intent(activity, MainActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
