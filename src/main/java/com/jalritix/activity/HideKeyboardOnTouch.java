/*
 * Touch listener that hides the soft keyboard of QuancunActivity's focused view. It returns false
 * when nothing has focus. Otherwise it returns the result of hideSoftInputFromWindow, which tells
 * Android whether the touch was consumed.
 */
package com.jalritix.activity;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardOnTouch implements View.OnTouchListener {

	final QuancunActivity activity;

	HideKeyboardOnTouch(QuancunActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		View focus = activity.getCurrentFocus();
		if (focus == null) {
			return false;
		}
		return imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
	}
}
