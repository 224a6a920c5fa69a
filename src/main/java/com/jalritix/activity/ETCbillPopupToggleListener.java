/*
 * Click handler that toggles the car-code popup: it dismisses the popup if it is showing and
 * otherwise shows it below the clicked view. A null popup is ignored.
 */
package com.jalritix.activity;

import android.view.View;

class ETCbillPopupToggleListener implements View.OnClickListener {
	final ETCbillActivity activity;
	
	ETCbillPopupToggleListener(ETCbillActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if(activity.carCodePopup != null){
			if(activity.carCodePopup.isShowing()){
				activity.carCodePopup.dismiss();
			} else{
				activity.carCodePopup.showAsDropDown(v);
			}
		}
		
	}
	
}
