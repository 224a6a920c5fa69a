/*
 * Touch listener on RegisterActivity that changes the password field's input type while it is
 * held, and restores text-password masking on release or cancel.
 */
package com.jalritix.activity;

import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;

class PasswordVisibilityOnTouch implements View.OnTouchListener {

	final RegisterActivity activity;

	PasswordVisibilityOnTouch(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// show the password as plain text while pressed
			activity.passwordEdit.setInputType(16);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			activity.passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			break;
		}
		// Returning true consumes every touch event, so the view gets no click of its own.
		return true;
	}
}
