/*
 * Drives the check animation of an AnimCheckBox. Each frame grows progressLength and alpha with
 * the animated fraction. Until the fraction reaches threshold, sweep is set to the remaining
 * distance to threshold times scale, so the arc shrinks to zero; then the box redraws.
 */
package com.jalritix.view;

import android.animation.ValueAnimator;

/**
 *  CheckBox 选中后的动画处理监听
 */
class ShowAnimUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final AnimCheckBox checkBox;
	final float amplitude;
	final float threshold;
	final float scale;

	ShowAnimUpdateListener(AnimCheckBox animCheckBox, float length,
			float position, float endSweep) {
		checkBox = animCheckBox;
		amplitude = length;
		threshold = position;
		scale = endSweep;
	};

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		float ratio = animation.getAnimatedFraction();// 获取当前动画进度百分比
		checkBox.progressLength = amplitude * ratio; // 1.缩放线动画
		if (ratio <= threshold) {
			// For example, threshold 0.4, scale 100 and fraction 0.2 give a sweep of
			// (int)(0.2*100)=20.
			checkBox.sweep = (int) ((threshold - ratio) * scale);
			// 2.缩放弧度动画第一阶段
		} else {
			checkBox.sweep = 0;
			// 2.缩放弧度动画第二阶段
		}
		checkBox.alpha = (int) (ratio * 255);
		// 3.调用修改后的具有透明度的 onDraw  显示动画效果
		checkBox.invalidate();
	}
};
