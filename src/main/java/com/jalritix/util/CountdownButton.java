/*
 * Disables a button while a CountdownTimerTask counts down, then re-enables it with empty text
 * when the timer finishes or reset is called, notifying the optional listener on both paths; reset
 * also cancels a countdown still running.
 */
package com.jalritix.util;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 倒数几秒钟才能点击到button
 *
 */
public class CountdownButton {

	private Button button;
	private CountDownTimer timer;
	/**
	 * Package-private so CountdownTimerTask can read it from its finish step.
	 */
	OnCountdownFinishListener listener;
	
	public interface OnCountdownFinishListener {
		void onFinish();
	}
	
	/**
	 * 创建倒计时按钮
	 * @param button 需要设置的button
	 * @param text   设置button要显示的文字
	 * @param time   倒计时时间，单位s
	 * @param tick   间隔时间，单位s
	 */
	public CountdownButton(Button button, String text, int time, int tick) {
		this.button = button;
		// Seconds become milliseconds and the tick interval is 10 ms shorter, so time 60 and tick
		// 1 give 60000 ms total and 990 ms between ticks.
		this.timer = new CountdownTimerTask(this, time * 1000, tick * 1000 - 10, button, text);
	}

	public void startCountdown() {
		this.button.setEnabled(false);
		timer.start();
	}

	public void reset() {
		this.button.setEnabled(true);
		this.button.setText("");
		timer.cancel();
		if (listener != null) {
			listener.onFinish();
		}
	}

	public void setListener(OnCountdownFinishListener listener) {
		this.listener = listener;
	}
}
