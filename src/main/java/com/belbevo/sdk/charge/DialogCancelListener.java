package com.belbevo.sdk.charge;

import com.drarotia.sdk.dialog.CancelListener;
import com.belbevo.sdk.domain.LogincallBack;

/**
 * Closing the real-name dialog after login still completes the login (to the switch listener in
 * switch mode) and finishes the activity.
 */
final class DialogCancelListener implements CancelListener {

	DialogCancelListener(LoginTask loginTask, LogincallBack callBack) {
		this.loginTask = loginTask;
		this.loginInfo = callBack;
	}

	@Override
	public final void onCancel() {
		LoginManager.notifyLoginSuccess(loginTask.host, loginInfo);
	}

	final LoginTask loginTask;
	private final LogincallBack loginInfo;
}
