/*
 * Keeps EtcFragment's six month tabs in step with its pager. When a page is selected, it refreshes
 * the pager adapter, gives the tab at that index the btn_bg background and gives the others
 * btn_bg2. The scroll callbacks do nothing.
 */
package com.jalritix.fragment;

import com.jalritix.activity.R;
import com.jalritix.view.LazyViewPager;

class TabPageChangeListener implements LazyViewPager.OnPageChangeListener {
    final EtcFragment owner;

    TabPageChangeListener(EtcFragment owner) {
        this.owner = owner;
    }

    /**
     * Scroll progress is ignored; only the final selection changes the tabs.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int index) {
        // The adapter is notified on every selection, before the tab backgrounds change.
        owner.pagerAdapter.notifyDataSetChanged();
        // Index 0 maps to monthTab1, and so on up to index 5 for monthTab6. Each branch sets all
        // six backgrounds, so exactly one tab shows btn_bg afterwards, and any other index leaves
        // the backgrounds unchanged.
        if (index == 0) {
            owner.monthTab1.setBackgroundResource(R.drawable.btn_bg);
            owner.monthTab2.setBackgroundResource(R.drawable.btn_bg2);
            owner.monthTab3.setBackgroundResource(R.drawable.btn_bg2);
            owner.monthTab4.setBackgroundResource(R.drawable.btn_bg2);
            owner.monthTab5.setBackgroundResource(R.drawable.btn_bg2);
            owner.monthTab6.setBackgroundResource(R.drawable.btn_bg2);
        } else if (index == 1) {
            owner.monthTab1.setBackgroundResource(R.drawable.btn_bg2);
            owner.monthTab2.setBackgroundResource(R.drawable.btn_bg);
            owner.monthTab3.setBackgroundResource(R.drawable.btn_bg2);
            owner.monthTab4.setBackgroundResource(R.drawable.btn_bg2);
            owner.monthTab5.setBackgroundResource(R.drawable.btn_bg2);
            owner.monthTab6.setBackgroundResource(R.drawable.btn_bg2);
        } else if (index == 2) {
            owner.monthTab1.setBackgroundResource(R.drawable.btn_bg2);
            owner.monthTab2.setBackgroundResource(R.drawable.btn_bg2);
            owner.monthTab3.setBackgroundResource(R.drawable.btn_bg);
            owner.monthTab4.setBackgroundResource(R.drawable.btn_bg2);
            owner.monthTab5.setBackgroundResource(R.drawable.btn_bg2);
            owner.monthTab6.setBackgroundResource(R.drawable.btn_bg2);
        } else if (index == 3) {
            owner.monthTab1.setBackgroundResource(R.drawable.btn_bg2);
            owner.monthTab2.setBackgroundResource(R.drawable.btn_bg2);
            owner.monthTab3.setBackgroundResource(R.drawable.btn_bg2);
            owner.monthTab4.setBackgroundResource(R.drawable.btn_bg);
            owner.monthTab5.setBackgroundResource(R.drawable.btn_bg2);
            owner.monthTab6.setBackgroundResource(R.drawable.btn_bg2);
        } else if (index == 4) {
            owner.monthTab1.setBackgroundResource(R.drawable.btn_bg2);
            owner.monthTab2.setBackgroundResource(R.drawable.btn_bg2);
            owner.monthTab3.setBackgroundResource(R.drawable.btn_bg2);
            owner.monthTab4.setBackgroundResource(R.drawable.btn_bg2);
            owner.monthTab5.setBackgroundResource(R.drawable.btn_bg);
            owner.monthTab6.setBackgroundResource(R.drawable.btn_bg2);
        } else if (index == 5) {
            owner.monthTab1.setBackgroundResource(R.drawable.btn_bg2);
            owner.monthTab2.setBackgroundResource(R.drawable.btn_bg2);
            owner.monthTab3.setBackgroundResource(R.drawable.btn_bg2);
            owner.monthTab4.setBackgroundResource(R.drawable.btn_bg2);
            owner.monthTab5.setBackgroundResource(R.drawable.btn_bg2);
            owner.monthTab6.setBackgroundResource(R.drawable.btn_bg);
        }
    }
}
