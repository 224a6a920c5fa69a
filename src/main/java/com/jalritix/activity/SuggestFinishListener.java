/*
 * Click listener that closes the SuggestActivity by calling finish whenever its view is clicked.
 */
package com.jalritix.activity;

import android.view.View;

class SuggestFinishListener implements View.OnClickListener
{
	final SuggestActivity activity;

	SuggestFinishListener(SuggestActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.finish();
	}
}
