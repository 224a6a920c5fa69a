/*
 * Timer behind CountdownButton: every tick writes the label and the remaining seconds onto the
 * button, and the finish step re-enables it, clears its text and calls the listener held by the
 * outer CountdownButton.
 */
package com.jalritix.util;

import android.os.CountDownTimer;
import android.widget.Button;

class CountdownTimerTask extends CountDownTimer {

	final CountdownButton outer;
	final Button button;
	final String text;

	/**
	 * 创建倒计时
	 * @param millisInFuture 倒计时总时间
	 * @param countDownInterval 倒计时ticking周期
	 * @param button  需要设置的button
	 * @param text    设置button要显示的文字
	 */
	CountdownTimerTask(CountdownButton outer, long millisInFuture,
			long countDownInterval, Button button, String text) {
		super(millisInFuture, countDownInterval);
		this.outer = outer;
		this.button = button;
		this.text = text;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Adding 15 ms before the integer division rounds slightly early ticks up, e.g. 58990 ms
		// left gives 59005 / 1000 = 59 rather than 58.
		button.setText(this.text + "(" + ((millisUntilFinished + 15) / 1000) + "");
	}

	@Override
	public void onFinish() {
		button.setEnabled(true);
		button.setText("");
		if (outer.listener != null) {
			outer.listener.onFinish();
		}
	}
}
