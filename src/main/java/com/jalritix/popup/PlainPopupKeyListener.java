/*
 * Dismisses the popup on any key event while it is showing and consumes the event; when the popup
 * is hidden, it returns false.
 */
package com.jalritix.popup;

import android.view.KeyEvent;
import android.view.View;

class PlainPopupKeyListener implements View.OnKeyListener {
	private final PlainPopup popup;

	PlainPopupKeyListener(PlainPopup popup) {
		this.popup = popup;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (popup.isShowing()) {
			popup.dismiss();
			return true;
		}
		return false;
	}
}
