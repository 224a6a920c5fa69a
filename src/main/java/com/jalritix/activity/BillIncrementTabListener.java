/*
 * Switches the bill screen to its second tab. It restyles the two tab views, clears a shared
 * static flag and the saved car id, then swaps in the second page.
 */
package com.jalritix.activity;

import android.view.View;

import com.jalritix.activity.R;
import com.jalritix.util.Constants;

class BillIncrementTabListener implements View.OnClickListener {
    final BillActivity activity;

    BillIncrementTabListener(BillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Constants.enabled = false;
        activity.zzView.setBackgroundResource(R.mipmap.bg_increment_pressed);
        activity.etcView.setBackgroundResource(R.mipmap.bg_etc_pressed2);
        activity.zzView.setTextColor(0xffadcffe);
        activity.etcView.setTextColor(0xff2679e9);
        activity.prefs.edit().putString(Constants.myCarIdEtcBillKey, "").commit();
        // pages must hold at least two fragments, because index 1 is the page shown for this tab.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.fl_frame, activity.pages.get(1)).commit();
    }
}
