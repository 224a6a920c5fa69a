/*
 * Web chrome client that mirrors page loading progress into the ServiceActionActivity's progress
 * bar.
 */
package com.jalritix.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ServiceActionChromeClient extends WebChromeClient
{
	final ServiceActionActivity activity;

	ServiceActionChromeClient(ServiceActionActivity activity)
	{
		this.activity = activity;
	}

	public void onProgressChanged(WebView view, int Progress)
	{
		super.onProgressChanged(view, Progress);
		// Progress 0 shows the bar and 100 hides it; values in between only update its level,
		// which postInvalidate then redraws.
		if (Progress == 0)
		{
			activity.progressBar.setVisibility(View.VISIBLE);
		}
		activity.progressBar.setProgress(Progress);
		activity.progressBar.postInvalidate();
		if (Progress == 100)
		{
			activity.progressBar.setVisibility(android.view.View.GONE);
		}
	}
}
