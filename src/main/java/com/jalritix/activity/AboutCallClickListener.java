/*
 * Click listener that opens the dialer with one fixed number already filled in. It uses
 * ACTION_DIAL, so nothing is called until the user confirms in the dialer.
 */
package com.jalritix.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the dialer with the customer-service hotline.
 */
class AboutCallClickListener implements View.OnClickListener {
	final Activity activity;

	AboutCallClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:5550100")));
	}
}
