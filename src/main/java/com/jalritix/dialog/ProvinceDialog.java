/*
 * Builds and at once shows a light-themed AlertDialog whose body is a ListView of ProvinceAdapter
 * rows. Tapping a row forwards its position to the caller's listener as the which argument, with
 * the dialog passed as the DialogInterface.
 */
package com.jalritix.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jalritix.adapter.ProvinceAdapter;

public class ProvinceDialog {
	private AlertDialog dialog;

	public ProvinceDialog(Context context, final android.content.DialogInterface.OnClickListener onClickListener) {
		ListView listView = new ListView(context);
		listView.setAdapter(new ProvinceAdapter(context));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (onClickListener != null) {
					// The dialog is assigned before any tap can happen, so it is non-null here;
					// this handler does not dismiss it, which the listener can do.
					onClickListener.onClick(dialog, position);
				}
			}
		});
		dialog = new AlertDialog.Builder(context,
				AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).setTitle("省份")
				.setView(listView)
				.create();
		dialog.show();
	}

}
