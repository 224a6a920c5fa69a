/*
 * Dialog button handler for the change-pay-password screen: whichever button is pressed, it
 * finishes the activity and leaves the screen.
 */
package com.jalritix.activity;

import android.content.DialogInterface;

class ChangePayPasswordDialogListener implements DialogInterface.OnClickListener {
	final ChangePayPasswordActivity activity;
	
	ChangePayPasswordDialogListener(ChangePayPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}

}
