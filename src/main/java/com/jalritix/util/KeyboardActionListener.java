/*
 * Turns key events from SecureKeyboard's view into edits of its static EditText at the cursor:
 * shift and mode keys switch layouts, delete removes one character, and any other code is inserted
 * as that character.
 */
package com.jalritix.util;

import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;

class KeyboardActionListener implements KeyboardView.OnKeyboardActionListener {

	final SecureKeyboard keyboard;

	KeyboardActionListener(SecureKeyboard keyboard) {
		this.keyboard = keyboard;
	}

	@Override
	public void onKey(int primaryCode, int[] keyCodes) {
		Editable editable = SecureKeyboard.editText.getText();
		int start = SecureKeyboard.editText.getSelectionStart();

		switch (primaryCode) {
			case Keyboard.KEYCODE_SHIFT:
				keyboard.toggleCase();
				// Setting the qwerty keyboard again redraws the relabeled keys, and also shows
				// qwerty even if symbols were showing.
				SecureKeyboard.keyboardView.setKeyboard(keyboard.qwertyKeyboard);
				break;
			case Keyboard.KEYCODE_MODE_CHANGE:
				keyboard.toggleLayout();
				break;
			case Keyboard.KEYCODE_CANCEL:
				break;
			case Keyboard.KEYCODE_DELETE:
				if (editable != null && editable.length() > 0) {
					// Nothing is deleted when the cursor sits at the start.
					if (start > 0) {
						editable.delete(start - 1, start);
					}
				}
				break;
			default:
				// The key code is inserted as a single char, e.g. 97 inserts "a".
				editable.insert(start, Character.toString((char) primaryCode));
				break;
		}
	}

	@Override
	public void onRelease(int primaryCode) {
		// -3 is Keyboard.KEYCODE_CANCEL, which onKey ignores, so the cancel key hides the keyboard
		// on release.
		if (primaryCode == -3)
		{
			keyboard.hide();
		}
	}

	@Override
	public void onPress(int arg0) {
	}

	@Override
	public void onText(CharSequence text) {
	}

	@Override
	public void swipeDown() {
	}

	@Override
	public void swipeLeft() {
	}

	@Override
	public void swipeRight() {
	}

	@Override
	public void swipeUp() {
	}
}
