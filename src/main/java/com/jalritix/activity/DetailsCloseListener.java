/*
 * Click handler that closes the notice details screen by finishing its activity.
 */
package com.jalritix.activity;

import android.view.View;

class DetailsCloseListener implements View.OnClickListener {
	final DetialsActivity activity;
	
	DetailsCloseListener(DetialsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
