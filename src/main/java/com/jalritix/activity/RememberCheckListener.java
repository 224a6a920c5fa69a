/*
 * Saves the check box state under Constants.isCheckKey in the remember preferences whenever it
 * changes.
 */
package com.jalritix.activity;

import android.widget.CompoundButton;

import com.jalritix.util.Constants;

class RememberCheckListener implements CompoundButton.OnCheckedChangeListener {
    final Login2Activity activity;

    RememberCheckListener(Login2Activity login2Activity) {
        activity = login2Activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both branches store the value of isChecked itself, and commit writes it synchronously
        // before returning.
        if (isChecked) {
            activity.rememberPrefs.edit().putBoolean(Constants.isCheckKey, true).commit();
        } else {
            activity.rememberPrefs.edit().putBoolean(Constants.isCheckKey, false).commit();
        }
    }
}
