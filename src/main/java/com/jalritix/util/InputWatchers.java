/*
 * Attaches watchers to input fields: one that limits an EditText to two fractional digits, and a
 * password watcher whose callbacks do nothing.
 */
package com.jalritix.util;

import android.widget.EditText;

import com.jalritix.view.PasswordInputView;

public class InputWatchers {

    public static void addDecimalWatcher(EditText editText) {
        editText.addTextChangedListener(new DecimalTextWatcher(editText));
    }

    public static void addPasswordWatcher(PasswordInputView passwordInputView) {
        passwordInputView.addTextChangedListener(new PasswordTextWatcher());
    }
}
