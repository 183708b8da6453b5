/*
 * Counts splash time in 100 ms steps that skip while the activity is paused, e.g. mSplashTime 3000
 * needs 30 unpaused steps, then calls onSplashStop; finally always finishes the activity.
 */
package com.belbevo.sdk.ui;

import android.util.Log;

final class SplashTimerThread extends Thread {
	final SDKSplashActivity activity;

	SplashTimerThread(SDKSplashActivity activity) {
		super();
		this.activity = activity;
	}

	public final void run() {
		try {
			long ms = 0L;
			do {
				if (ms >= activity.mSplashTime) {
					activity.onSplashStop();
					return;
				}
				sleep(100L);
				if (activity.mPaused) {
					continue;
				}
				ms += 100;
			} while (true);
		} catch (Exception e) {
			Log.e("Splash", e.getMessage());
		} finally {
			activity.finish();
		}
	}
}
