package com.belbevo.sdk.charge;

import com.drarotia.sdk.dialog.CancelListener;
import com.belbevo.sdk.domain.LogincallBack;

/**
 * Closing the real-name dialog after login still completes the login and finishes the activity.
 */
final class DialogCancelListener implements CancelListener {

	DialogCancelListener(LoginTask loginTask, LogincallBack callBack) {
		this.loginTask = loginTask;
		this.loginInfo = callBack;
	}

	@Override
	public final void onCancel() {
		LoginManager.loginListener.loginSuccess(loginInfo);
		LoginManager.activity.finish();
	}

	final LoginTask loginTask;
	private final LogincallBack loginInfo;
}
