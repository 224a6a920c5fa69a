/*
 * Mirrors the watched field into the static Constants.idCard after each edit, so the value can be
 * read without the fragment.
 */
package com.jalritix.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.jalritix.util.Constants;

class MemberNoTextWatcher implements TextWatcher {
    final FindPasswordStep1Fragment owner;

    MemberNoTextWatcher(FindPasswordStep1Fragment owner) {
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
        // Stored trimmed; an emptied field stores an empty string.
        Constants.idCard = s.toString().trim();
    }
}
