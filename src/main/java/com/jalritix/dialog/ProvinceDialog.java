package com.jalritix.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.ListView;

import com.jalritix.adapter.ProvinceAdapter;

public class ProvinceDialog {
	private AlertDialog dialog;

	/**
	 * Building the object shows the dialog at once, and its rows come from ProvinceAdapter.
	 */
	public ProvinceDialog(Context context, android.content.DialogInterface.OnClickListener onClickListener) {
		ListView listView = new ListView(context);
		listView.setAdapter(new ProvinceAdapter(context));
		dialog = new AlertDialog.Builder(context,
				AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).setTitle("省份")
				.setView(listView)
				.create();
		dialog.show();
	}

}
