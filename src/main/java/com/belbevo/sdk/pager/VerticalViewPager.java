/*
 * ViewGroup with the two standard constructors. Its onLayout places no children, so children get
 * no position.
 */
package com.belbevo.sdk.pager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class VerticalViewPager extends ViewGroup {

	public VerticalViewPager(Context context) {
		super(context);
	}

	public VerticalViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
	}
}
