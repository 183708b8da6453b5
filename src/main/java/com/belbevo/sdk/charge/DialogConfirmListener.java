package com.belbevo.sdk.charge;

import com.drarotia.sdk.dialog.RealNameListener;
import com.drarotia.sdk.log.Logger;
import com.belbevo.sdk.domain.LogincallBack;

/**
 * Login flow's twin of RealNameSubmitListener: submits the real-name data, reporting to the login
 * page's listener.
 */
final class DialogConfirmListener implements RealNameListener {

	DialogConfirmListener(LoginTask loginTask, LogincallBack callBack) {
		this.loginTask = loginTask;
		this.callback = callBack;
	}

	@Override
	public final void onSubmit(String name, String idNumber) {
		Logger.info("提交实名认证");
		new RealNameTask(LoginManager.activity, LoginManager.loginListener, callback, name, idNumber).execute();
	}

	final LoginTask loginTask;
	private final LogincallBack callback;
}
