/*
 * Click handler that switches BillActivity to its first page: it clears the shared
 * Constants.enabled flag, restyles both tab views, blanks the saved zz-bill car id and swaps
 * pages.get(0) into the frame.
 */
package com.jalritix.activity;

import android.view.View;

import com.jalritix.util.Constants;

/**
 * 与标签fragment一起使用的点击listener
 */
class BillTabListener implements View.OnClickListener {
    final BillActivity activity;

    BillTabListener(BillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Constants.enabled = false;
        activity.zzView.setBackgroundResource(R.mipmap.bg_increment_pressed2);
        activity.etcView.setBackgroundResource(R.mipmap.bg_etc_pressed);
        activity.zzView.setTextColor(0xFF2679E9);
        activity.etcView.setTextColor(0xFFADCFFE);
        activity.prefs
                .edit()
                .putString(
                        Constants.myCarIdZzBillKey,
                        "")
                .commit();
        // replace() removes whatever fragment is in fl_frame before adding pages.get(0).
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.fl_frame, activity.pages.get(0)).commit();
    }

}
