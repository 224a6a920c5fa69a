/*
 * Page-change listener for EtcMonthFragment2's LazyViewPager. On every selection it refreshes the
 * fragment's adapter, then gives the selected tab the btn_bg background and the other five
 * btn_bg2, so one of tvMonthA to tvMonthF looks selected. Positions 0 to 5 map to tabs A to F in
 * order, and scroll callbacks are ignored.
 */
package com.jalritix.fragment;

import com.jalritix.activity.R;
import com.jalritix.view.LazyViewPager;

class LegacyPageChangeListener implements LazyViewPager.OnPageChangeListener {
    @Override
    public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(final int position) {
        // The refresh runs for every position, including ones outside 0 to 5, where no background
        // changes.
        fragment.pagerAdapter.notifyDataSetChanged();
        // Each branch sets all six backgrounds, so the previous selection is cleared without
        // tracking it; position 3, for example, marks tvMonthD.
        if (position == 0) {
            fragment.tvMonthA.setBackgroundResource(R.drawable.btn_bg);
            fragment.tvMonthB.setBackgroundResource(R.drawable.btn_bg2);
            fragment.tvMonthC.setBackgroundResource(R.drawable.btn_bg2);
            fragment.tvMonthD.setBackgroundResource(R.drawable.btn_bg2);
            fragment.tvMonthE.setBackgroundResource(R.drawable.btn_bg2);
            fragment.tvMonthF.setBackgroundResource(R.drawable.btn_bg2);
        } else if (position == 1) {
            fragment.tvMonthA.setBackgroundResource(R.drawable.btn_bg2);
            fragment.tvMonthB.setBackgroundResource(R.drawable.btn_bg);
            fragment.tvMonthC.setBackgroundResource(R.drawable.btn_bg2);
            fragment.tvMonthD.setBackgroundResource(R.drawable.btn_bg2);
            fragment.tvMonthE.setBackgroundResource(R.drawable.btn_bg2);
            fragment.tvMonthF.setBackgroundResource(R.drawable.btn_bg2);
        } else if (position == 2) {
            fragment.tvMonthA.setBackgroundResource(R.drawable.btn_bg2);
            fragment.tvMonthB.setBackgroundResource(R.drawable.btn_bg2);
            fragment.tvMonthC.setBackgroundResource(R.drawable.btn_bg);
            fragment.tvMonthD.setBackgroundResource(R.drawable.btn_bg2);
            fragment.tvMonthE.setBackgroundResource(R.drawable.btn_bg2);
            fragment.tvMonthF.setBackgroundResource(R.drawable.btn_bg2);
        } else if (position == 3) {
            fragment.tvMonthA.setBackgroundResource(R.drawable.btn_bg2);
            fragment.tvMonthB.setBackgroundResource(R.drawable.btn_bg2);
            fragment.tvMonthC.setBackgroundResource(R.drawable.btn_bg2);
            fragment.tvMonthD.setBackgroundResource(R.drawable.btn_bg);
            fragment.tvMonthE.setBackgroundResource(R.drawable.btn_bg2);
            fragment.tvMonthF.setBackgroundResource(R.drawable.btn_bg2);
        } else if (position == 4) {
            fragment.tvMonthA.setBackgroundResource(R.drawable.btn_bg2);
            fragment.tvMonthB.setBackgroundResource(R.drawable.btn_bg2);
            fragment.tvMonthC.setBackgroundResource(R.drawable.btn_bg2);
            fragment.tvMonthD.setBackgroundResource(R.drawable.btn_bg2);
            fragment.tvMonthE.setBackgroundResource(R.drawable.btn_bg);
            fragment.tvMonthF.setBackgroundResource(R.drawable.btn_bg2);
        } else if (position == 5) {
            fragment.tvMonthA.setBackgroundResource(R.drawable.btn_bg2);
            fragment.tvMonthB.setBackgroundResource(R.drawable.btn_bg2);
            fragment.tvMonthC.setBackgroundResource(R.drawable.btn_bg2);
            fragment.tvMonthD.setBackgroundResource(R.drawable.btn_bg2);
            fragment.tvMonthE.setBackgroundResource(R.drawable.btn_bg2);
            fragment.tvMonthF.setBackgroundResource(R.drawable.btn_bg);
        }
    }

    @Override
    public void onPageScrollStateChanged(final int state) {
    }

    LegacyPageChangeListener(final EtcMonthFragment2 fragment) {
        this.fragment = fragment;
    }

    /**
     * The fragment's package-visible tabs, pager adapter and state are read directly through this
     * reference.
     */
    final EtcMonthFragment2 fragment;
}
