/*
 * Handler that shows or hides the ServiceActionActivity's progress bar in response to messages
 * from ServiceActionWebViewClient.
 */
package com.jalritix.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ServiceActionHandler extends Handler
{
	final ServiceActionActivity activity;

	ServiceActionHandler(ServiceActionActivity activity)
	{
		this.activity = activity;
	}

	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		// 10 means a page started loading and 20 that it finished; other codes are ignored, and so
		// is a null bar.
		case 10:
			if (activity.progressBar != null)
			{
				activity.progressBar.setVisibility(View.VISIBLE);
			}
			break;
		case 20:
			if (activity.progressBar != null)
			{
				activity.progressBar.setVisibility(View.GONE);
			}
			break;
		}
	}
}
