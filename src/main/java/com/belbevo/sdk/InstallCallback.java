/*
 * Bridges the install dialog's listener to the SDK manager by forwarding each onInstall to its
 * install method.
 */
package com.belbevo.sdk;

import com.drarotia.sdk.dialog.InstallListener;

final class InstallCallback implements InstallListener {
	final YTSDKManager sdkManager;

	InstallCallback (YTSDKManager manager) {
		this.sdkManager = manager;
	}

	@Override
	public final void onInstall() {
		this.sdkManager.install();
	}
}
