package com.jalritix.view;

import android.content.Context;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

/**
 * The on-screen keyboard that SecureKeyboard shows for password inputs.
 */
public class StockKeyboardView extends KeyboardView {

	public StockKeyboardView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
