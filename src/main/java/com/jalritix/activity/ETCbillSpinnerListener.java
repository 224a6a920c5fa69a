/*
 * Bill-type spinner handler for the ETC bill screen. Position 0 keeps this screen, and position 1
 * opens ZZbillActivity and finishes this one. Other positions, or clearing the selection, do
 * nothing.
 */
package com.jalritix.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ETCbillSpinnerListener implements AdapterView.OnItemSelectedListener {
	final ETCbillActivity activity;
	
	ETCbillSpinnerListener(ETCbillActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * 切换账单类型
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {
		switch (position) {
		case 0:
			break;
		case 1:
			Intent i = new Intent(activity, ZZbillActivity.class); 
			activity.startActivity(i);
			activity.finish();
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
	
}
