/*
 * Handles a click on the sixth month tab. It highlights that tab with btn_bg, resets the other
 * five to btn_bg2, and moves the fragment's pager.
 */
package com.jalritix.fragment;

import android.view.View;

import com.jalritix.activity.R;

class SixthMonthTabListener implements View.OnClickListener {
    final EtcMonthFragment fragment;

    SixthMonthTabListener(EtcMonthFragment etcMonthFragment) {
        this.fragment = etcMonthFragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.monthTab1.setBackgroundResource(R.drawable.btn_bg2);
        this.fragment.monthTab2.setBackgroundResource(R.drawable.btn_bg2);
        this.fragment.monthTab3.setBackgroundResource(R.drawable.btn_bg2);
        this.fragment.monthTab4.setBackgroundResource(R.drawable.btn_bg2);
        this.fragment.monthTab5.setBackgroundResource(R.drawable.btn_bg2);
        this.fragment.monthTab6.setBackgroundResource(R.drawable.btn_bg);
        // With six pages, 6 - 1 = 5. Because it uses size - 1, this tab always targets the final
        // page.
        this.fragment.pager.setCurrentItem(this.fragment.pages.size() - 1);
    }
}
