/*
 * Runs the logout once the user confirms. It clears the cache, shows the progress popup, and
 * builds an encrypted sendData field from the member id. It then either posts that field through
 * checkUpdate or goes straight to local cleanup.
 */
package com.jalritix.activity;

import android.content.DialogInterface;
import android.view.View;

import com.jalritix.util.Constants;
import com.jalritix.util.DesCipher;
import com.jalritix.util.DiskCache;

class SettingLogoutOkListener implements DialogInterface.OnClickListener
{
	private String sendData;
	final SettingLogoutListener owner;
	final View view;

	SettingLogoutOkListener(SettingLogoutListener owner, View view)
	{
		this.owner = owner;
		this.view = view;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		if (owner.activity.cacheDir.exists())
		{
			if (owner.activity.cacheDir.listFiles().length > 0)
			{
				DiskCache.deleteRecursive(owner.activity.cacheDir);
			}
		}
		// progressDialog is shown anchored to the clicked view, and a null one is skipped.
		if (owner.activity.progressDialog != null)
		{
			owner.activity.progressDialog.showAtLocation(view, 0, 0, 0);
			owner.activity.progressDialog.showAsDropDown(view);
		}
		owner.activity.memberId = owner.activity.appPrefs.getString(Constants.memberIdKey, "");
		owner.activity.unusedText = Constants.pendingText;
		try
		{
			owner.activity.unusedText = DesCipher.decrypt(owner.activity.unusedText);
			// The plain payload is memberId, the decrypted Constants.pendingText and the literal
			// 1, joined with commas before encryption.
			sendData = owner.activity.memberId + ',' + owner.activity.unusedText + ',' + "1";
			sendData = DesCipher.encrypt(sendData);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		owner.activity.requestParams.put("sendData", sendData);
		// checkUpdate is called only when the successKey flag is set in appPrefs; otherwise
		// message 0 runs the local cleanup after 500 ms.
		if (owner.activity.appPrefs.getBoolean(Constants.successKey, false))
		{
			owner.activity.checkUpdate(owner.activity.requestParams);
		}
		else
		{
			owner.activity.handler.sendEmptyMessageDelayed(0, 500);
		}
	}
}
