/*
 * Mirrors the confirmation password field of the owner fragment into the static
 * Constants.confirmPassword after each edit.
 */
package com.jalritix.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.jalritix.util.Constants;

class ConfirmPasswordTextWatcher implements TextWatcher {
    final FindPasswordStep3Fragment owner;

    ConfirmPasswordTextWatcher(FindPasswordStep3Fragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimmed, so spaces typed around the password are never stored; an emptied field stores
        // an empty string.
        Constants.confirmPassword = s.toString().trim();
    }
}
