/*
 * Moves the owning EtcFragment's pager to its last page, giving the sixth month tab btn_bg and the
 * other five btn_bg2. The target index is pages.size() - 1, e.g. 5 with six pages, which
 * TabPageChangeListener also maps to the sixth tab.
 */
package com.jalritix.fragment;

import android.view.View;

import com.jalritix.activity.R;

class LastPageClickListener implements View.OnClickListener {
    final EtcFragment owner;

    LastPageClickListener(EtcFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.monthTab1.setBackgroundResource(R.drawable.btn_bg2);
        owner.monthTab2.setBackgroundResource(R.drawable.btn_bg2);
        owner.monthTab3.setBackgroundResource(R.drawable.btn_bg2);
        owner.monthTab4.setBackgroundResource(R.drawable.btn_bg2);
        owner.monthTab5.setBackgroundResource(R.drawable.btn_bg2);
        owner.monthTab6.setBackgroundResource(R.drawable.btn_bg);
        owner.viewPager.setCurrentItem(owner.pages.size() - 1);
    }
}
