/*
 * Drives the uncheck animation of an AnimCheckBox. On each frame it shrinks progressLength from
 * amplitude to zero and fades alpha from 255 to 0. Once the fraction passes threshold, it grows
 * sweep linearly by scale, then redraws the box.
 */
package com.jalritix.view;

import android.animation.ValueAnimator;

/**
 * AnimCheckBox 在被关闭选中的时候，Uncheck 的动画处理监听
 */
class HideAnimUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final AnimCheckBox checkBox;
	final float amplitude;
	final float threshold;
	final float scale;

	HideAnimUpdateListener(AnimCheckBox animCheckBox, float length,
			float position, float endSweep) {
		this.checkBox = animCheckBox;
		this.amplitude = length;
		this.threshold = position;
		this.scale = endSweep;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		float ratio = animation.getAnimatedFraction();// 获取当前动画的进度百分比
		float ratio1 = 1f - ratio;
		// For example, amplitude 100 at fraction 0.25 gives a length of 75, and alpha at that
		// point is (int)(0.75*255)=191.
		checkBox.progressLength = amplitude * ratio1;
		// 1.缩放线动画
		if (ratio >= threshold) {
			// 2.缩放弧度动画第一阶段
			checkBox.sweep = (int) ((ratio - threshold) * scale);
		} else {
			// 2.缩放弧度动画第二阶段
			checkBox.sweep = 0;
		}
		// 3.显示动画效果
		checkBox.alpha = (int) (ratio1 * 255);
		checkBox.invalidate();
	}

}
