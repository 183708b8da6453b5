/*
 * Requests an SMS verification code for one mobile number off the UI thread. On code 1 it disables
 * the send button and starts a new Timer that runs CountdownTask every second, beginning
 * immediately. Other codes with a message show that message as a toast, and a null result is
 * ignored.
 */
package com.belbevo.sdk.charge;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.belbevo.sdk.YTAppService;
import com.belbevo.sdk.domain.ResultCode;
import com.belbevo.sdk.util.ServerApi;

import java.util.Timer;

final class SendCodeTask extends AsyncTask<String, Void, ResultCode> {

	public SendCodeTask(RegisterView registerView) {
		this.registerView = registerView;
	}

	protected final ResultCode doInBackground(String... params) {
		// RegisterView passes a single trimmed number; only the first parameter is read.
		String mobile = params[0];
		ServerApi.getInstance(RegisterView.activity);
		ResultCode result = ServerApi.verifySmsCode(YTAppService.appId, mobile);
		return result;
	}

	@Override
		protected final void onPostExecute(ResultCode resultCode) {
			super.onPostExecute(resultCode);
			if (resultCode != null) {
				if(RegisterView.activity.isFinishing()) {
					return;
				}
				if (resultCode.code == 1) {
					// The button stays disabled until CountdownTick re-enables it at zero, 60
					// ticks later.
					registerView.sendCodeButton.setEnabled(false);
					Timer countdown = new Timer();
					registerView.countdownTask = new CountdownTask(registerView);
					// The Timer runs on its own thread, which is why CountdownTask posts each tick
					// to the view's Handler instead of touching widgets directly.
					countdown.schedule(registerView.countdownTask, 0L, 1000L);
				}else if(!TextUtils.isEmpty(resultCode.msg)) {
					Toast.makeText(RegisterView.activity, resultCode.msg, Toast.LENGTH_SHORT).show();
				}
			}
	}

	final RegisterView registerView;

}
