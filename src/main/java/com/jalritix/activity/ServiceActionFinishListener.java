/*
 * Click listener whose only action is to finish its ServiceActionActivity, closing that screen.
 */
package com.jalritix.activity;

import android.view.View;

class ServiceActionFinishListener implements View.OnClickListener
{
	final ServiceActionActivity activity;

	ServiceActionFinishListener(ServiceActionActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.finish();
	}
}
