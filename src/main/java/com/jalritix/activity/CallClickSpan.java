package com.jalritix.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

/**
 * Link over a phone number in a TextView: a tap opens the dialer with the number it covers.
 */
class CallClickSpan extends ClickableSpan {
	final Activity activity;

	CallClickSpan(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View widget) {
		Spanned text = (Spanned) ((TextView) widget).getText();
		String number = text.subSequence(text.getSpanStart(this), text.getSpanEnd(this)).toString();
		activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
	}
}
