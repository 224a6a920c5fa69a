/*
 * Toggles the car-code popup on the log screen: a click hides it when it is showing, otherwise
 * opens it below the clicked view.
 */
package com.jalritix.activity;

import android.view.View;

class LogPopupToggleListener implements View.OnClickListener {
    final ZZlogActivity activity;

    LogPopupToggleListener(ZZlogActivity activity) {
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
