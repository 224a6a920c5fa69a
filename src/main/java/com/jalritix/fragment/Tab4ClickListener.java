/*
 * Click handler for EtcFragment's fourth month tab. It marks monthTab4 with btn_bg, resets the
 * other five to btn_bg2 and moves the pager to pages.size() - 3.
 */
package com.jalritix.fragment;

import android.view.View;

import com.jalritix.activity.R;

class Tab4ClickListener implements View.OnClickListener {
    @Override
    public void onClick(final View v) {
        fragment.monthTab1.setBackgroundResource(R.drawable.btn_bg2);
        fragment.monthTab2.setBackgroundResource(R.drawable.btn_bg2);
        fragment.monthTab3.setBackgroundResource(R.drawable.btn_bg2);
        fragment.monthTab4.setBackgroundResource(R.drawable.btn_bg);
        fragment.monthTab5.setBackgroundResource(R.drawable.btn_bg2);
        fragment.monthTab6.setBackgroundResource(R.drawable.btn_bg2);
        // With the six pages EtcFragment builds, this is index 3, the page loaded with dates[3].
        fragment.viewPager.setCurrentItem(fragment.pages.size() - 3);
    }

    Tab4ClickListener(final EtcFragment fragment) {
        this.fragment = fragment;
    }

    final EtcFragment fragment;
}
