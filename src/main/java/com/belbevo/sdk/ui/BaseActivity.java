/*
 * Activity base that shows one view at a time from a stack. Pushing moves focus from the old top
 * view to the new one and makes the new view the content. Popping returns to the previous view, or
 * finishes the activity when one view or none remains.
 */
package com.belbevo.sdk.ui;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import java.util.Stack;

public class BaseActivity extends FragmentActivity {

	protected Stack<View> mStackView = new Stack<View>();

	protected void pushView2Stack(View view) {

		if (this.mStackView.size() > 0) {
			View topView = this.mStackView.peek();
			topView.clearFocus();
		}
		this.mStackView.push(view);
		setContentView(view);
		view.requestFocus();
	}

	protected void popViewFromStack() {

		if (this.mStackView.size() > 1) {
			View topView = this.mStackView.pop();
			topView.clearFocus();
			topView = this.mStackView.peek();
			setContentView(topView);
			topView.requestFocus();
		} else {
			finish();
		}

	}

	/**
	 * True when the stack holds one view or is empty.
	 */
	public Boolean isTop() {
		boolean flag;
		if (mStackView.size() > 1) {
			flag = false;
		} else {
			flag = true;
		}
		return flag;
	}

}
