package com.jalritix.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/**
 * 由后台线程定时刷新的自绘视图基类
 * 
 */
public abstract class BaseView extends View {
	private volatile boolean running = true;
	private volatile Thread drawThread;

	public BaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	protected abstract void initialize();

	protected abstract void updateState();

	protected abstract void drawFrame(Canvas canvas);

	/* Draw another frame */
	@Override
	protected final void onDraw(Canvas canvas) {
		if (null == drawThread) {
			running = true;
			drawThread = new DrawThread();
			drawThread.start();
		} else {
			// Draw current frame
			drawFrame(canvas);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		running = false;
		drawThread = null;
		super.onDetachedFromWindow();
	}

	// Start a thread to carry out updating and refreshing work
	class DrawThread extends Thread {
		@Override
		public void run() {
			initialize(); // Initialize the animation
			while (running && this == drawThread) {
				updateState(); // Update the variables of the animation
				postInvalidate(); // Render the next frame
				try {
					Thread.sleep(30);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
