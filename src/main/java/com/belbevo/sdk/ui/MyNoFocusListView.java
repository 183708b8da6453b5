/*
 * ListView whose XML constructor turns off fading edges and attaches a gesture detector driven by
 * a horizontal-scroll listener.
 */
package com.belbevo.sdk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

public class MyNoFocusListView extends ListView {
	
	private GestureDetector mGestureDetector;
	View.OnTouchListener mGestureListener;
	
	public MyNoFocusListView(Context context) {
		super(context);
	}
	public MyNoFocusListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mGestureDetector = new GestureDetector(
				new HorizontalScrollGestureListener(this));
		this.setFadingEdgeLength(0);
	}
	public MyNoFocusListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Because && short-circuits, the detector only sees events the list itself would
		// intercept, and a touch is intercepted only when both claim it.
		if (super.onInterceptTouchEvent(ev) && mGestureDetector.onTouchEvent(ev))
			return true;
		else 
			return false;
	}


}
