/*
 * Click handler for EtcMonthFragment2's third month tab. It marks tvMonthC with btn_bg, resets the
 * other five to btn_bg2 and moves the pager to pages.size() - 4.
 */
package com.jalritix.fragment;

import android.view.View;

import com.jalritix.activity.R;

class LegacyTab3ClickListener implements View.OnClickListener {
    @Override
    public void onClick(final View v) {
        fragment.tvMonthA.setBackgroundResource(R.drawable.btn_bg2);
        fragment.tvMonthB.setBackgroundResource(R.drawable.btn_bg2);
        fragment.tvMonthC.setBackgroundResource(R.drawable.btn_bg);
        fragment.tvMonthD.setBackgroundResource(R.drawable.btn_bg2);
        fragment.tvMonthE.setBackgroundResource(R.drawable.btn_bg2);
        fragment.tvMonthF.setBackgroundResource(R.drawable.btn_bg2);
        // Counted from the end of the page list; with six pages this is index 2, the third page.
        fragment.viewPager.setCurrentItem(fragment.pages.size() - 4);
    }

    LegacyTab3ClickListener(final EtcMonthFragment2 fragment) {
        this.fragment = fragment;
    }

    final EtcMonthFragment2 fragment;
}
