/*
 * Selects the service-dynamic tab. That tab gets the pressed background and the active text
 * colour, the notice tab gets the inactive style, and switchFragment is called with notiFragment
 * then dynamicFragment.
 */
package com.jalritix.activity;

import android.view.View;

class NewsTabOneListener implements View.OnClickListener {
    final NewsActivity activity;
    NewsTabOneListener(NewsActivity activity) {
        this.activity=activity;
    }

    public void onClick(View v) {
        activity.serviceDynamicTab.setBackgroundResource(R.mipmap.bg_increment_pressed2);
        activity.impNotiTab.setBackgroundResource(R.mipmap.bg_etc_pressed);
        activity.serviceDynamicTab.setTextColor(0xFF2679E9);
        activity.impNotiTab.setTextColor(0xFFADCFFE);
        activity.switchFragment(activity.notiFragment, activity.dynamicFragment);
    }
}
