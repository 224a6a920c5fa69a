/*
 * Runs the rebound of ZhuNiScrollView's content. Each message moves scrollDistance one reboundStep
 * toward zero and clamps it at zero on overshoot. It then scrolls the content there and
 * reschedules itself 5 ms later, until the distance is zero or isRebounding is cleared.
 */
package com.jalritix.view;

import android.os.Handler;
import android.os.Message;

class ScrollHandler extends Handler {
	final ZhuNiScrollView scrollView;
	
	ScrollHandler(ZhuNiScrollView view) {
		this.scrollView = view;
	}

	@Override
	public void handleMessage(Message msg) {
	
		if (scrollView.scrollDistance != 0 && scrollView.isRebounding) {
			scrollView.scrollDistance -= scrollView.reboundStep;
			// For example, a distance of 25 with step 2 runs 23, 21, … 1, then -1, which is
			// clamped to 0 so the content lands exactly at rest.
			if ((scrollView.reboundStep < 0 && scrollView.scrollDistance > 0)
					|| (scrollView.reboundStep > 0 && scrollView.scrollDistance < 0)) {
				scrollView.scrollDistance = 0;
			}
			scrollView.contentView.scrollTo(0, scrollView.scrollDistance);
			sendEmptyMessageDelayed(0, 5);
		}
	}
}
