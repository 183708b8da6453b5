package com.belbevo.sdk.charge;

import com.belbevo.sdk.YTAppService;
import com.belbevo.sdk.domain.LogincallBack;
import com.belbevo.sdk.domain.ResultCode;

/**
 * Hands on a login success that came without a visible login in progress, skipping the real-name
 * step.
 */
final class LoginSuccessRunnable implements Runnable {

	LoginSuccessRunnable(LoginTask loginTask, ResultCode resultCode) {
		this.loginTask = loginTask;
		this.result = resultCode;
	}

	@Override
	public final void run() {
		YTAppService.userInfo = loginTask.host.params;
		LogincallBack loginInfo = new LogincallBack();
		loginInfo.logintime = result.logintime;
		loginInfo.sign = result.sign;
		loginInfo.username = result.username;
		loginInfo.memkey = result.ptbkey;
		LoginManager.notifyLoginSuccess(loginTask.host, loginInfo);
	}

	final LoginTask loginTask;
	private final ResultCode result;
}
