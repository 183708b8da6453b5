/*
 * Relays the manager's account-switch results to the game's OnSwitchAccountListener. As
 * LoginAdapter does, a success copies username, login time, memkey and sign into a LoginResult,
 * notifies the game and then shows the floating view. Errors pass the code and message through,
 * and a cancel maps to onCancel.
 */
package com.drarotia.sdk.dy;

import com.drarotia.sdk.listener.LoginResult;
import com.drarotia.sdk.listener.OnSwitchAccountListener;
import com.belbevo.sdk.domain.LoginResultCallback;
import com.belbevo.sdk.domain.LogincallBack;

final class SwitchAccountAdapter implements LoginResultCallback {
	private final OnSwitchAccountListener listener;
	final DrarotiaSDK sdk;

	SwitchAccountAdapter(DrarotiaSDK sdk, OnSwitchAccountListener listener) {
		this.sdk = sdk;
		this.listener = listener;
	}

	@Override
	public final void loginSuccess(LogincallBack result) {
		LoginResult loginResult = new LoginResult();
		loginResult.username = result.username;
		loginResult.logintime = result.logintime;
		loginResult.memkey = result.memkey;
		loginResult.sign = result.sign;
		listener.onSuccess(loginResult);
		sdk.sdkmanager.showFloatView();
	}

	@Override
	public final void loginError(int code, String msg) {
		listener.onFailure(code, msg);
	}

	@Override
	public final void cancel() {
		listener.onCancel();
	}
}
