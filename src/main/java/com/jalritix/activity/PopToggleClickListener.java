/*
 * Toggles the car pop-up on the log screen, dismissing it when visible and otherwise dropping it
 * below the clicked view; nothing happens while the pop-up is null.
 */
package com.jalritix.activity;

import android.view.View;

class PopToggleClickListener implements View.OnClickListener {
    final LogActivity activity;

    PopToggleClickListener(LogActivity logActivity) {
        activity = logActivity;
    }

    @Override
    public void onClick(View v) {
        if (activity.carPopup != null) {
            if (activity.carPopup.isShowing())
                activity.carPopup.dismiss();
            else {
                activity.carPopup.showAsDropDown(v);
            }
        }
    }
}
