/*
 * Switches the log screen to its ETC tab: it restyles both tab buttons, clears the stored ETC car
 * id and shows the second fragment, while ZzTabClickListener does the same for the other tab.
 */
package com.jalritix.activity;

import android.view.View;

import com.jalritix.util.Constants;

class EtcTabClickListener implements View.OnClickListener {
    final LogActivity activity;

    EtcTabClickListener(LogActivity logActivity) {
        activity = logActivity;
    }

    @Override
    public void onClick(View v) {
        Constants.enabled = false;
        activity.zzTab.setBackgroundResource(R.mipmap.bg_increment_pressed);
        activity.etcTab.setBackgroundResource(R.mipmap.bg_etc_pressed2);
        activity.zzTab.setTextColor(0xFFADCFFE);
        activity.etcTab.setTextColor(0xFF2679E9);
        // commit writes synchronously, so the empty car id is already saved when the fragment is
        // swapped in.
        activity.prefs.edit().putString(Constants.myCarIdEtcLogKey, "").commit();
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.fl_frame, activity.fragments.get(1)).commit();
    }
}
