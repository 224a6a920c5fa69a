/*
 * Keeps an EditText to a decimal with at most two fractional digits by rewriting it from
 * onTextChanged. Each setText re-enters this watcher, but the rewritten text passes every check,
 * so the recursion ends after one more pass.
 */
package com.jalritix.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

final class DecimalTextWatcher implements TextWatcher {

    final EditText editText;

    DecimalTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        if (s.toString().contains(".")) {
            // Digits after the point are length - 1 - index; "3.145" gives 5 - 1 - 1 = 3, so it is
            // cut to "3.14".
            if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                s = s.toString().subSequence(0,
                        s.toString().indexOf(".") + 3);
                editText.setText(s);
                editText.setSelection(s.length());
            }
        }

        // A lone "." becomes "0." with the cursor after it.
        if (s.toString().trim().substring(0).equals(".")) {
            s = "0" + s;
            editText.setText(s);
            editText.setSelection(2);
        }

        // A leading zero followed by anything other than "." reduces the field to "0", e.g. "05"
        // becomes "0".
        if (s.toString().startsWith("0")
                && s.toString().trim().length() > 1) {
            if (!s.toString().substring(1, 2).equals(".")) {
                editText.setText(s.subSequence(0, 1));
                editText.setSelection(1);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
