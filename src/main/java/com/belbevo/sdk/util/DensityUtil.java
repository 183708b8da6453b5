/*
 * Converts dp to pixels by delegating to AppUtils.dpToPx.
 */
package com.belbevo.sdk.util;

import android.content.Context;

public class DensityUtil {

	/**
	 * dp转px
	 */
	public static int dip2px(Context context, float dp) {
		return AppUtils.dpToPx(context, dp);
	}
}
