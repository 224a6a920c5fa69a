/*
 * Dialog click listener whose onClick does nothing, so a button using it just lets the dialog
 * close; it keeps its ReceiveTimeDialog.
 */
package com.jalritix.dialog;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {

	final ReceiveTimeDialog owner;

	NoOpClickListener(ReceiveTimeDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		/* do nothing */
	}
}
