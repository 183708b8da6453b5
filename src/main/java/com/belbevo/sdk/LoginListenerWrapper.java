/*
 * Wraps a login callback so that a successful login first copies the username into the shared
 * YTAppService.userInfo and then forwards it to the wrapped listener. Errors pass straight
 * through, and nothing happens at all when no listener was given.
 */
package com.belbevo.sdk;

import com.belbevo.sdk.domain.LoginErrorMsg;
import com.belbevo.sdk.domain.LogincallBack;
import com.belbevo.sdk.domain.OnLoginListener;

final class LoginListenerWrapper implements OnLoginListener {

	private final OnLoginListener listener;
	final YTSDKManager manager;

	LoginListenerWrapper(YTSDKManager manager, OnLoginListener l) {
		this.manager = manager;
		this.listener = l;
	}

	@Override
	public final void loginSuccess(LogincallBack loginInfo) {
		if (listener != null) {
			YTAppService.userInfo.username = loginInfo.username;
			listener.loginSuccess(loginInfo);
		}
	}

	@Override
	public final void loginError(LoginErrorMsg error) {
		if (listener != null) {
			listener.loginError(error);
		}
	}
}
