/*
 * Cancel listener for a dialog in SetpaypasswordActivity; its onCancel is empty, so cancelling
 * only closes the dialog.
 */
package com.jalritix.activity;

import android.content.DialogInterface;

class SetpaypasswordCancelListener implements DialogInterface.OnCancelListener
{
	final SetpaypasswordActivity activity;

	SetpaypasswordCancelListener(SetpaypasswordActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog)
	{
	}
}
