/*
 * Toggles the activity's car-code popup on each click: a showing popup is dismissed, otherwise it
 * is shown as a dropdown under the clicked view.
 */
package com.jalritix.activity;

import android.view.View;

class DropdownToggleListener implements View.OnClickListener {
    private final ETClogActivity activity;

    DropdownToggleListener(ETClogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // While the popup is null the click does nothing.
        if (activity.carCodePopup != null) {
            if (activity.carCodePopup.isShowing()) {
                activity.carCodePopup.dismiss();
            } else {
                activity.carCodePopup.showAsDropDown(v);
            }
        }
    }
}
