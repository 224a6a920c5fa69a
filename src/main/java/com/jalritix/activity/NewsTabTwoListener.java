/*
 * Mirrors the service-dynamic tab listener. The notice tab takes the active background and text
 * colour, the service-dynamic tab takes the inactive ones, and switchFragment is called with
 * dynamicFragment then notiFragment.
 */
package com.jalritix.activity;

import android.view.View;

class NewsTabTwoListener implements View.OnClickListener {
    final NewsActivity activity;
    NewsTabTwoListener(NewsActivity activity) {
        this.activity=activity;
    }

    public void onClick(View v) {
        activity.serviceDynamicTab.setBackgroundResource(R.mipmap.bg_increment_pressed);
        activity.impNotiTab.setBackgroundResource(R.mipmap.bg_etc_pressed2);
        activity.serviceDynamicTab.setTextColor(0xFFADCFFE);
        activity.impNotiTab.setTextColor(0xFF2679E9);
        activity.switchFragment(activity.dynamicFragment, activity.notiFragment);
    }
}
