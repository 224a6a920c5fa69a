/*
 * Switches the log screen to its Zz tab: it restyles both tab buttons, clears the stored Zz car id
 * and shows the first fragment, while EtcTabClickListener does the same for the other tab.
 */
package com.jalritix.activity;

import android.view.View;

import com.jalritix.util.Constants;

class ZzTabClickListener implements View.OnClickListener {
    final LogActivity activity;

    ZzTabClickListener(LogActivity logActivity) {
        activity = logActivity;
    }

    @Override
    public void onClick(View v) {
        Constants.enabled = false;
        activity.zzTab.setBackgroundResource(R.mipmap.bg_increment_pressed2);
        activity.etcTab.setBackgroundResource(R.mipmap.bg_etc_pressed);
        // Colors are ARGB ints: 0xFF2679E9 marks the selected tab and the paler 0xFFADCFFE marks
        // the other one.
        activity.zzTab.setTextColor(0xFF2679E9);
        activity.etcTab.setTextColor(0xFFADCFFE);
        activity.prefs.edit().putString(Constants.myCarIdZzLogKey, "").commit();
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.fl_frame, activity.fragments.get(0)).commit();
    }
}
