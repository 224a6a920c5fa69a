/*
 * Cubic ease-out that maps v to (v-1)^3+1, so motion slows toward the end; for example, 0.5 gives
 * 0.875.
 */
package com.jalritix.view;

import android.view.animation.Interpolator;

final class EaseOutInterpolator implements Interpolator {
	@Override
	public float getInterpolation(float v) {
		v -= 1.0F;
		return v * v * v + 1.0F;
	}
}
