/*
 * A ProgressDialog whose message is set to a fixed loading text at construction.
 */
package com.jalritix.dialog;

import android.app.ProgressDialog;
import android.content.Context;

public class LoadingDialog extends ProgressDialog {

	public LoadingDialog(Context context) {
		super(context);
		this.setMessage("正在加载...");
	}
}
