/*
 * Its onScroll returns true when a scroll moves at least as far vertically as horizontally, e.g.
 * dx 3, dy 3 gives true.
 */
package com.belbevo.sdk.ui;

import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.MotionEvent;

final class HorizontalScrollGestureListener extends SimpleOnGestureListener {

	final MyNoFocusListView view;

	HorizontalScrollGestureListener(MyNoFocusListView horizontalView) {
		this.view = horizontalView;
	}

	public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return Math.abs(distanceY) >= Math.abs(distanceX);
	}
}
