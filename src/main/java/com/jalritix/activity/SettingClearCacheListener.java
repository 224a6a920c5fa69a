/*
 * Click listener that deletes SettingActivity's cache directory and reports the outcome in a
 * toast.
 */
package com.jalritix.activity;

import android.view.View;

import com.jalritix.util.DiskCache;
import com.jalritix.util.LoginHelper;

class SettingClearCacheListener implements View.OnClickListener
{
	final SettingActivity activity;

	SettingClearCacheListener(SettingActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		// A missing directory and an empty one both show the no-cache toast; only a non-empty
		// directory is deleted.
		if (activity.cacheDir.exists())
		{
			if (activity.cacheDir.listFiles().length > 0)
			{
				DiskCache.deleteRecursive(activity.cacheDir);
				LoginHelper.showToast(activity, "清理完成");
			}
			else
			{
				LoginHelper.showToast(activity, "暂无缓存");
			}
		}
		else
		{
			LoginHelper.showToast(activity, "暂无缓存");
		}
	}
}
