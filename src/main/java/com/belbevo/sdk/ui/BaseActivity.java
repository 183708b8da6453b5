package com.belbevo.sdk.ui;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import java.util.Stack;

public class BaseActivity extends FragmentActivity {

	protected Stack mStackView = new Stack();

	protected void pushView2Stack(View paramView) {

		if (this.mStackView.size() > 0) {
			View localView = (View) this.mStackView.peek();
			localView.clearFocus();
		}
		this.mStackView.push(paramView);
		setContentView(paramView);
		paramView.requestFocus();
	}

	protected void popViewFromStack() {

		if (this.mStackView.size() > 1) {
			View localView = (View) this.mStackView.pop();
			localView.clearFocus();
			localView = (View) this.mStackView.peek();
			setContentView(localView);
			localView.requestFocus();
		} else {
			finish();
		}

	}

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
