/*
 * Each time the watched button changes, stores agreementCheckBox's state under
 * Constants.isChooseKey, reading the checkbox rather than the isChecked argument. commit() writes
 * the preference synchronously.
 */
package com.jalritix.activity;

import android.widget.CompoundButton;

import com.jalritix.util.Constants;

class RememberPasswordCheckListener implements CompoundButton.OnCheckedChangeListener {

	final RegisterActivity activity;

	RememberPasswordCheckListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (activity.agreementCheckBox.isChecked()) {
			activity.prefs.edit().putBoolean(Constants.isChooseKey, true)
					.commit();
		} else {
			activity.prefs.edit().putBoolean(Constants.isChooseKey, false)
					.commit();
		}
	}
}
