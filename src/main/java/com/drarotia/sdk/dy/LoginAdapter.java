/*
 * Turns the manager's login callbacks into calls on the game's OnLoginListener. On success it
 * copies username, login time, memkey and sign into a LoginResult, notifies the game first and
 * then shows the floating view. On error it passes the code and message through and logs them.
 */
package com.drarotia.sdk.dy;

import com.drarotia.sdk.listener.LoginResult;
import com.drarotia.sdk.log.Logger;
import com.belbevo.sdk.domain.LoginErrorMsg;
import com.belbevo.sdk.domain.LogincallBack;
import com.belbevo.sdk.domain.OnLoginListener;

final class LoginAdapter implements OnLoginListener {
	private final com.drarotia.sdk.listener.OnLoginListener listener;
	final DrarotiaSDK sdk;

	LoginAdapter(DrarotiaSDK sdk, com.drarotia.sdk.listener.OnLoginListener listener) {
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
		listener.onLoginSuccess(loginResult);
		sdk.sdkmanager.showFloatView();
	}

	@Override
	public final void loginError(LoginErrorMsg loginErrorMsg) {
		listener.onLoginFailure(loginErrorMsg.code, loginErrorMsg.msg);

		Logger.info("登录失败：" + loginErrorMsg.code + "," + loginErrorMsg.msg);
	}
}
