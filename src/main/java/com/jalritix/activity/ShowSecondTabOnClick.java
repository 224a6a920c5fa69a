/*
 * Switches RechargeActivity2 to its second tab. It swaps the tab backgrounds and text colours that
 * ShowFirstTabOnClick sets and puts fragments.get(1) into fl_frame, so that list needs at least
 * two entries.
 */
package com.jalritix.activity;

import android.view.View;

class ShowSecondTabOnClick implements View.OnClickListener{

	final RechargeActivity2 activity;
	ShowSecondTabOnClick(RechargeActivity2 activity) {
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		activity.incrementTab.setBackgroundResource(R.mipmap.bg_increment_pressed);
		activity.etcTab.setBackgroundResource(R.mipmap.bg_etc_pressed2);
		activity.incrementTab.setTextColor(0xffadcffe);
		activity.etcTab.setTextColor(0xff2679e9);
		
		activity.getSupportFragmentManager().beginTransaction()  
		.replace(R.id.fl_frame, activity.fragments.get(1))  
		.commit();
	}

}
