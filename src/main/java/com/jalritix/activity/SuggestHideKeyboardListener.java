/*
 * Click listener that hides the soft keyboard using the clicked view's window token, so any view
 * in the same window can trigger it.
 */
package com.jalritix.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class SuggestHideKeyboardListener implements View.OnClickListener
{
	final SuggestActivity activity;

	SuggestHideKeyboardListener(SuggestActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}
}
