/*
 * Receives the name and ID number entered in the real-name dialog. It starts a RealNameTask with
 * RegisterView's static activity and login listener, plus the login data from registration. The
 * task handles the result.
 */
package com.belbevo.sdk.charge;

import com.drarotia.sdk.dialog.RealNameListener;
import com.drarotia.sdk.log.Logger;
import com.belbevo.sdk.domain.LogincallBack;

final class RealNameSubmitListener implements RealNameListener {

	RealNameSubmitListener(RegisterTask registerTask,LogincallBack callBack) {
		this.registerTask = registerTask;
		this.callback = callBack;
	}

	@Override
	public final void onSubmit(String name, String idNumber) {
		Logger.info("提交实名认证");
		RealNameTask task = new RealNameTask(RegisterView.activity, RegisterView.loginListener, callback, name, idNumber);
		task.execute();
	}

	final RegisterTask registerTask;
	private final LogincallBack callback;

}
