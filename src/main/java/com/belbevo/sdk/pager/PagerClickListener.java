/*
 * Click listener that holds a pager reference; its onClick body is empty.
 */
package com.belbevo.sdk.pager;

import android.view.View;

final class PagerClickListener implements android.view.View.OnClickListener {

	final VerticalViewPager pager;

	PagerClickListener(VerticalViewPager pager) {
		this.pager = pager;
	}

	public final void onClick(View v) {
	}
}
