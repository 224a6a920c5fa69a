package com.jalritix.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Link over a car park's phone number: a tap opens the dialer with that number.
 */
class PhoneClickSpan extends ClickableSpan {
	final Activity activity;
	final String phone;

	PhoneClickSpan(Activity activity, String phone) {
		this.activity = activity;
		this.phone = phone;
	}

	@Override
	public void onClick(View widget) {
		activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
	}
}
