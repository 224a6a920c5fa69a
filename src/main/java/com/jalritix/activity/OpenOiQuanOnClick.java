/*
 * Click handler that opens OIQuanActivity on top of QuancunActivity without finishing it, so the
 * current screen stays on the back stack.
 */
package com.jalritix.activity;

import android.content.Intent;
import android.view.View;

class OpenOiQuanOnClick implements View.OnClickListener {

	final QuancunActivity activity;

	OpenOiQuanOnClick(QuancunActivity activity) {
		this.activity = activity;		
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, OIQuanActivity.class);
		activity.startActivity(intent);
	}

}
