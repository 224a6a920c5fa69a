/*
 * Toggles the car-code popup: a click hides it when it is showing, otherwise opens it anchored
 * below the clicked view.
 */
package com.jalritix.activity;

import android.view.View;

class BillPopupToggleListener implements View.OnClickListener {
    final BillActivity activity;

    BillPopupToggleListener(BillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Until the popup exists, a click does nothing.
        if (activity.carCodePopup != null) {
            if (activity.carCodePopup.isShowing()) {
                activity.carCodePopup.dismiss();
            } else {
                activity.carCodePopup.showAsDropDown(v);
            }
        }
    }
}
