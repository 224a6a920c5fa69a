/*
 * Highlights the month tab that matches the page the LazyViewPager shows. On each selection, the
 * selected one of EtcMonthQueryFragment's six tab views gets btn_bg and the other five get
 * btn_bg2. Scroll and scroll-state events are ignored.
 */
package com.jalritix.fragment;

import com.jalritix.activity.R;
import com.jalritix.view.LazyViewPager;

class MonthTabChangeListener implements LazyViewPager.OnPageChangeListener {
    /**
     * Fragment whose monthTab1 to monthTab6 views are restyled. Those fields must be set before
     * the pager reports its first selection.
     */
    final EtcMonthQueryFragment owner;

    MonthTabChangeListener(EtcMonthQueryFragment fragment) {
        owner = fragment;
    }

    /**
     * Only the final selection changes the tabs, so partial scroll progress needs no handling.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Positions 0 to 5 map to monthTab1 to monthTab6 in order; for example, position 2 marks
        // monthTab3. Any other position matches no branch and leaves every background unchanged,
        // so a seventh page would need its own tab field and branch here.
        if (position == 0) {
            // All six backgrounds are set in every branch rather than only the old and new tab.
            // The listener therefore keeps no record of the previous page and stays correct when
            // the pager jumps over pages.
            owner.monthTab1.setBackgroundResource(R.drawable.btn_bg);
            owner.monthTab2.setBackgroundResource(R.drawable.btn_bg2);
            owner.monthTab3.setBackgroundResource(R.drawable.btn_bg2);
            owner.monthTab4.setBackgroundResource(R.drawable.btn_bg2);
            owner.monthTab5.setBackgroundResource(R.drawable.btn_bg2);
            owner.monthTab6.setBackgroundResource(R.drawable.btn_bg2);
        } else if (position == 1) {
            owner.monthTab1.setBackgroundResource(R.drawable.btn_bg2);
            owner.monthTab2.setBackgroundResource(R.drawable.btn_bg);
            owner.monthTab3.setBackgroundResource(R.drawable.btn_bg2);
            owner.monthTab4.setBackgroundResource(R.drawable.btn_bg2);
            owner.monthTab5.setBackgroundResource(R.drawable.btn_bg2);
            owner.monthTab6.setBackgroundResource(R.drawable.btn_bg2);
        } else if (position == 2) {
            owner.monthTab1.setBackgroundResource(R.drawable.btn_bg2);
            owner.monthTab2.setBackgroundResource(R.drawable.btn_bg2);
            owner.monthTab3.setBackgroundResource(R.drawable.btn_bg);
            owner.monthTab4.setBackgroundResource(R.drawable.btn_bg2);
            owner.monthTab5.setBackgroundResource(R.drawable.btn_bg2);
            owner.monthTab6.setBackgroundResource(R.drawable.btn_bg2);
        } else if (position == 3) {
            owner.monthTab1.setBackgroundResource(R.drawable.btn_bg2);
            owner.monthTab2.setBackgroundResource(R.drawable.btn_bg2);
            owner.monthTab3.setBackgroundResource(R.drawable.btn_bg2);
            owner.monthTab4.setBackgroundResource(R.drawable.btn_bg);
            owner.monthTab5.setBackgroundResource(R.drawable.btn_bg2);
            owner.monthTab6.setBackgroundResource(R.drawable.btn_bg2);
        } else if (position == 4) {
            owner.monthTab1.setBackgroundResource(R.drawable.btn_bg2);
            owner.monthTab2.setBackgroundResource(R.drawable.btn_bg2);
            owner.monthTab3.setBackgroundResource(R.drawable.btn_bg2);
            owner.monthTab4.setBackgroundResource(R.drawable.btn_bg2);
            owner.monthTab5.setBackgroundResource(R.drawable.btn_bg);
            owner.monthTab6.setBackgroundResource(R.drawable.btn_bg2);
        } else if (position == 5) {
            owner.monthTab1.setBackgroundResource(R.drawable.btn_bg2);
            owner.monthTab2.setBackgroundResource(R.drawable.btn_bg2);
            owner.monthTab3.setBackgroundResource(R.drawable.btn_bg2);
            owner.monthTab4.setBackgroundResource(R.drawable.btn_bg2);
            owner.monthTab5.setBackgroundResource(R.drawable.btn_bg2);
            owner.monthTab6.setBackgroundResource(R.drawable.btn_bg);
        }
    }

    /**
     * State changes such as dragging or settling do not affect which tab is marked.
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
