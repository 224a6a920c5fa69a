/*
 * Touch listener that dismisses the soft keyboard from whichever view currently holds focus in the
 * activity.
 */
package com.jalritix.activity;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

// This is used to hide the keyboard when touch over the screen
class HideKeyboardTouchListener2 implements View.OnTouchListener {

	final BoundphoneActivity activity;

	HideKeyboardTouchListener2(BoundphoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		View focus = activity.getCurrentFocus();
		// With nothing focused there is no window token, so the touch is left unconsumed.
		if (focus == null) {
			return false;
		}
		// The hide call's boolean becomes the return value, so the touch counts as consumed only
		// when that call reports success.
		return ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(focus.getWindowToken(), 0);
	}

}
