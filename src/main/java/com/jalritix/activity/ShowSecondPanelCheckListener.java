/*
 * Keeps zzOpenText's visibility and the zzChecked flag in step with a RegisterActivity checkbox.
 * Unchecking uses GONE, so the hidden text takes no layout space.
 */
package com.jalritix.activity;

import android.view.View;
import android.widget.CompoundButton;

class ShowSecondPanelCheckListener implements CompoundButton.OnCheckedChangeListener{

	final RegisterActivity activity;
	ShowSecondPanelCheckListener(RegisterActivity activity) {
		this.activity=activity;
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
        	activity.zzOpenText.setVisibility(View.VISIBLE);
        	activity.zzChecked=true;
        }else{
        	activity.zzOpenText.setVisibility(View.GONE);
        	activity.zzChecked=false;
        }
	}

}
