/*
 * Toggles the guide's start button as pages change. The button is visible only when the selected
 * position equals the adapter count minus one, e.g. position 2 of 3 pages. Scroll callbacks are
 * ignored.
 */
package com.jalritix.activity.guide;

import android.support.v4.view.ViewPager;
import android.view.View;

class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

	final GuideActivity guideActivity;

	GuidePageChangeListener(GuideActivity guideActivity) {
		this.guideActivity = guideActivity;
	}

	// Show the button only on the last page
	@Override
	public void onPageSelected(int position) {
		if (position == guideActivity.pagerAdapter.getCount() - 1) {
			guideActivity.bt.setVisibility(View.VISIBLE);
		} else {
			guideActivity.bt.setVisibility(View.GONE);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

}
