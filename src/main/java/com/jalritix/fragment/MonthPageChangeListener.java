/*
 * Keeps EtcMonthFragment's six month tabs in step with the pager when a page is selected. Each
 * branch writes all six backgrounds, btn_bg on the tab for the selected page and btn_bg2 on the
 * rest. Exactly one tab therefore ends up highlighted, whichever tab was highlighted before. The
 * fragment attaches this listener in initViews. The tab click listeners apply the same backgrounds
 * before they move the pager, so a tap and a swipe leave the tabs in the same state.
 */
package com.jalritix.fragment;

import com.jalritix.activity.R;
import com.jalritix.view.LazyViewPager;

class MonthPageChangeListener implements LazyViewPager.OnPageChangeListener {
    final EtcMonthFragment fragment;

    MonthPageChangeListener(EtcMonthFragment etcMonthFragment) {
        this.fragment = etcMonthFragment;
    }

    @Override
    public void onPageSelected(int i) {
        // Page index i maps to monthTab(i+1); for example, selecting page 3 highlights monthTab4.
        // An index outside 0–5 matches no branch and leaves the tabs unchanged, so pages beyond
        // the sixth would get no highlight.
        if (i == 0) {
            this.fragment.monthTab1.setBackgroundResource(R.drawable.btn_bg);
            this.fragment.monthTab2.setBackgroundResource(R.drawable.btn_bg2);
            this.fragment.monthTab3.setBackgroundResource(R.drawable.btn_bg2);
            this.fragment.monthTab4.setBackgroundResource(R.drawable.btn_bg2);
            this.fragment.monthTab5.setBackgroundResource(R.drawable.btn_bg2);
            this.fragment.monthTab6.setBackgroundResource(R.drawable.btn_bg2);
        } else if (i == 1) {
            this.fragment.monthTab1.setBackgroundResource(R.drawable.btn_bg2);
            this.fragment.monthTab2.setBackgroundResource(R.drawable.btn_bg);
            this.fragment.monthTab3.setBackgroundResource(R.drawable.btn_bg2);
            this.fragment.monthTab4.setBackgroundResource(R.drawable.btn_bg2);
            this.fragment.monthTab5.setBackgroundResource(R.drawable.btn_bg2);
            this.fragment.monthTab6.setBackgroundResource(R.drawable.btn_bg2);
        } else if (i == 2) {
            this.fragment.monthTab1.setBackgroundResource(R.drawable.btn_bg2);
            this.fragment.monthTab2.setBackgroundResource(R.drawable.btn_bg2);
            this.fragment.monthTab3.setBackgroundResource(R.drawable.btn_bg);
            this.fragment.monthTab4.setBackgroundResource(R.drawable.btn_bg2);
            this.fragment.monthTab5.setBackgroundResource(R.drawable.btn_bg2);
            this.fragment.monthTab6.setBackgroundResource(R.drawable.btn_bg2);
        } else if (i == 3) {
            this.fragment.monthTab1.setBackgroundResource(R.drawable.btn_bg2);
            this.fragment.monthTab2.setBackgroundResource(R.drawable.btn_bg2);
            this.fragment.monthTab3.setBackgroundResource(R.drawable.btn_bg2);
            this.fragment.monthTab4.setBackgroundResource(R.drawable.btn_bg);
            this.fragment.monthTab5.setBackgroundResource(R.drawable.btn_bg2);
            this.fragment.monthTab6.setBackgroundResource(R.drawable.btn_bg2);
        } else if (i == 4) {
            this.fragment.monthTab1.setBackgroundResource(R.drawable.btn_bg2);
            this.fragment.monthTab2.setBackgroundResource(R.drawable.btn_bg2);
            this.fragment.monthTab3.setBackgroundResource(R.drawable.btn_bg2);
            this.fragment.monthTab4.setBackgroundResource(R.drawable.btn_bg2);
            this.fragment.monthTab5.setBackgroundResource(R.drawable.btn_bg);
            this.fragment.monthTab6.setBackgroundResource(R.drawable.btn_bg2);
        } else if (i == 5) {
            this.fragment.monthTab1.setBackgroundResource(R.drawable.btn_bg2);
            this.fragment.monthTab2.setBackgroundResource(R.drawable.btn_bg2);
            this.fragment.monthTab3.setBackgroundResource(R.drawable.btn_bg2);
            this.fragment.monthTab4.setBackgroundResource(R.drawable.btn_bg2);
            this.fragment.monthTab5.setBackgroundResource(R.drawable.btn_bg2);
            this.fragment.monthTab6.setBackgroundResource(R.drawable.btn_bg);
        }
    }

    /**
     * Scroll state and offsets are ignored; only the selected page changes the tabs.
     */
    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {
    }
}
