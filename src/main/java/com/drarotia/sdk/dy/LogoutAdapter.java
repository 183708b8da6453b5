package com.drarotia.sdk.dy;

import com.drarotia.sdk.DYSDKManager;
import com.drarotia.sdk.listener.OnUserLogoutListener;
import com.belbevo.sdk.domain.OnUserOutListener;

/**
 * Passes logout success and failure codes and messages to the game's listener unchanged. A success
 * first ends DYSDKManager's session, as DYSDKManager.logout() does, so the next login is no switch.
 */
final class LogoutAdapter implements OnUserOutListener {
	private final OnUserLogoutListener listener;
	final DrarotiaSDK sdk;

	LogoutAdapter(DrarotiaSDK sdk, OnUserLogoutListener logoutListener) {
		this.sdk = sdk;
		this.listener = logoutListener;
	}

	@Override
	public final void useroutSuccess(int code, String msg) {
		DYSDKManager.isLogout = true;
		DYSDKManager.username = null;
		listener.onLogoutSuccess(code, msg);
	}

	@Override
	public final void useroutFail(int code, String msg) {
		listener.onLogoutFailure(code, msg);
	}
}
