package com.jalritix.view;

import android.content.Context;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The input of a pay password; what is typed shows as dots.
 */
public class PasswordInputView extends EditText {

	public PasswordInputView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTransformationMethod(PasswordTransformationMethod.getInstance());
	}
}
