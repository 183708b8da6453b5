/*
 * Quintic ease-out: 1+(f-1)^5, so f=0.5 gives 0.96875.
 */
package com.belbevo.sdk.pager;

import android.view.animation.Interpolator;

final class QuintEaseOutInterpolator implements Interpolator {

	public final float getInterpolation(float f) {
		f--;
		return 1.0F + f * f * f * f * f;
	}
}
