/*
 * Click handler for EtcFragment's first month tab. It marks monthTab1 with btn_bg, resets the
 * other five to btn_bg2 and moves the pager to pages.size() - 6.
 */
package com.jalritix.fragment;

import android.view.View;

import com.jalritix.activity.R;

class Tab1ClickListener implements View.OnClickListener {
    @Override
    public void onClick(final View v) {
        fragment.monthTab1.setBackgroundResource(R.drawable.btn_bg);
        fragment.monthTab2.setBackgroundResource(R.drawable.btn_bg2);
        fragment.monthTab3.setBackgroundResource(R.drawable.btn_bg2);
        fragment.monthTab4.setBackgroundResource(R.drawable.btn_bg2);
        fragment.monthTab5.setBackgroundResource(R.drawable.btn_bg2);
        fragment.monthTab6.setBackgroundResource(R.drawable.btn_bg2);
        // With the six pages EtcFragment builds, this is index 0, the page loaded with dates[0].
        fragment.viewPager.setCurrentItem(fragment.pages.size() - 6);
    }

    Tab1ClickListener(final EtcFragment fragment) {
        this.fragment = fragment;
    }

    final EtcFragment fragment;
}
