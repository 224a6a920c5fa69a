/*
 * Like LoadingDialog, a ProgressDialog given a fixed loading message when built; its style is the
 * ProgressDialog default spinner.
 */
package com.jalritix.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 圆形等待框
 *
 */
public class LoadingSpinnerDialog extends ProgressDialog {

	public LoadingSpinnerDialog(Context context) {
		super(context);
		this.setMessage("正在加载...");
	}
}
