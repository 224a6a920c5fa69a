/*
 * Click handler that closes the ETC bill screen by finishing its activity.
 */
package com.jalritix.activity;

import android.view.View;

class ETCbillCloseListener implements View.OnClickListener {
	final ETCbillActivity activity;
	
	ETCbillCloseListener(ETCbillActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
