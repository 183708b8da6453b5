package com.belbevo.sdk.charge;

import com.drarotia.sdk.dialog.RealNameListener;
import com.drarotia.sdk.log.Logger;
import com.belbevo.sdk.domain.LoginErrorMsg;
import com.belbevo.sdk.domain.LogincallBack;
import com.belbevo.sdk.domain.OnLoginListener;

/**
 * Login flow's twin of RealNameSubmitListener: submits the real-name data, reporting to the login
 * page's listener, or to its switch listener in switch mode.
 */
final class DialogConfirmListener implements RealNameListener {

	DialogConfirmListener(LoginTask loginTask, LogincallBack callBack) {
		this.loginTask = loginTask;
		this.callback = callBack;
	}

	@Override
	public final void onSubmit(String name, String idNumber) {
		Logger.info("提交实名认证");
		OnLoginListener listener = LoginManager.loginListener;
		if (loginTask.host.switchMode) {
			listener = new OnLoginListener() {
				public void loginSuccess(LogincallBack loginInfo) {
					LoginManager.switchCallback.loginSuccess(loginInfo);
				}

				public void loginError(LoginErrorMsg error) {
					LoginManager.switchCallback.loginError(error.code, error.msg);
				}
			};
		}
		new RealNameTask(LoginManager.activity, listener, callback, name, idNumber).execute();
	}

	final LoginTask loginTask;
	private final LogincallBack callback;
}
