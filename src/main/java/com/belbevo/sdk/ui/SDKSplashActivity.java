/*
 * Shows a stretched full-screen splash image and starts SplashTimerThread with this activity;
 * onPause and onResume toggle mPaused, and onSplashStop is an empty hook for subclasses.
 */
package com.belbevo.sdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.belbevo.sdk.util.MResource;

/**
 * 闪屏：显示 mSplashTime 毫秒（暂停的时间不算），然后 onSplashStop 并关闭
 */
public class SDKSplashActivity extends Activity {
	protected int mSplashTime = 3000;
	/**
	 * Volatile so the timer thread sees each change.
	 */
	volatile boolean mPaused;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageView splashView = new ImageView(this);
		splashView.setScaleType(ImageView.ScaleType.FIT_XY);
		splashView.setImageResource(MResource.getIdByName(this, "drawable", "dysdk_splash"));
		setContentView(splashView);
		new SplashTimerThread(this).start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mPaused = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		mPaused = false;
	}

	public void onSplashStop() {
	}
}
