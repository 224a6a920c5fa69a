/*
 * Spinner listener that stores the chosen feedback category in SuggestActivity.suggestType.
 */
package com.jalritix.activity;

import android.view.View;
import android.widget.AdapterView;

class SuggestSpinnerListener implements AdapterView.OnItemSelectedListener
{
	final SuggestActivity activity;

	SuggestSpinnerListener(SuggestActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> adapter, View view, int position, long id)
	{
		// Positions are shifted by one, so the first entry, at position 0, gives type 1.
		activity.suggestType = position + 1;
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0)
	{
	}
}
