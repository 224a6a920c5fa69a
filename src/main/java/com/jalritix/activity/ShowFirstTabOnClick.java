/*
 * Switches RechargeActivity2 to its first tab. It sets both tab backgrounds and text colours, the
 * reverse of ShowSecondTabOnClick, then replaces whatever fragment is in fl_frame with
 * fragments.get(0).
 */
package com.jalritix.activity;

import android.view.View;

class ShowFirstTabOnClick implements View.OnClickListener{

	final RechargeActivity2 activity;
	ShowFirstTabOnClick(RechargeActivity2 activity) {
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		activity.incrementTab.setBackgroundResource(R.mipmap.bg_increment_pressed2);
		activity.etcTab.setBackgroundResource(R.mipmap.bg_etc_pressed);
		activity.incrementTab.setTextColor(0xff2679e9);
		activity.etcTab.setTextColor(0xffadcffe);
		
		activity.getSupportFragmentManager().beginTransaction()  
		.replace(R.id.fl_frame, activity.fragments.get(0))  
		.commit();
	}

}
