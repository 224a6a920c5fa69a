/*
 * Click handler that closes its QuancunActivity by calling finish().
 */
package com.jalritix.activity;

import android.view.View;

class FinishOnClick implements View.OnClickListener {
	final QuancunActivity activity;

	FinishOnClick(QuancunActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
