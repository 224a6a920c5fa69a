/*
 * Click handler that closes the change-pay-password screen by finishing its activity.
 */
package com.jalritix.activity;

import android.view.View;

class ChangePayPasswordCloseListener implements View.OnClickListener {
	final ChangePayPasswordActivity activity;
	
	ChangePayPasswordCloseListener(ChangePayPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
