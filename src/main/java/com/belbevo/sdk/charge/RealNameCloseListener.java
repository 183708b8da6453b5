/*
 * Runs when the user closes the closable real-name dialog shown after registration. Login is
 * reported as successful with the data saved at registration, and the register activity is
 * finished, so verification is skipped.
 */
package com.belbevo.sdk.charge;

import com.drarotia.sdk.dialog.CancelListener;
import com.belbevo.sdk.domain.LogincallBack;

final class RealNameCloseListener implements CancelListener {

	RealNameCloseListener(RegisterTask registerTask,LogincallBack callBack) {
		this.registerTask = registerTask;
		this.loginInfo = callBack;
	}

	@Override
	public final void onCancel() {
		RegisterView.loginListener.loginSuccess(loginInfo);
		RegisterView.activity.finish();
	}

	final RegisterTask registerTask;
	private final LogincallBack loginInfo;
}
