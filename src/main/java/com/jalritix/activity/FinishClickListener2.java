/*
 * Click listener that closes the phone-binding activity it was built with; it does nothing else.
 */
package com.jalritix.activity;

import android.view.View;

// Just finish the current activity
class FinishClickListener2 implements View.OnClickListener {

	final BoundphoneActivity activity;

	FinishClickListener2(BoundphoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		activity.finish();
	}

}
