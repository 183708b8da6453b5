/*
 * Lets a subclass run onFinish when the splash screen stops.
 */
package com.drarotia.sdk.dy;

import com.belbevo.sdk.ui.SDKSplashActivity;

public abstract class DrarotiaSplashActivity extends SDKSplashActivity {
	public abstract void onFinish();

	@Override
	public void onSplashStop() {
		onFinish();
	}
}
