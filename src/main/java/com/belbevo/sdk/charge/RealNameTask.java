/*
 * Sends the app id, the username from the login data, the entered name, the ID number and a
 * timestamp to the server, then turns the server's answer into UI and listener calls. Only code 1
 * counts as success. Any other outcome shows a failure toast, and the dialog stays open for
 * another try.
 */
package com.belbevo.sdk.charge;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import com.belbevo.sdk.YTAppService;
import com.belbevo.sdk.domain.LoginErrorMsg;
import com.belbevo.sdk.domain.LogincallBack;
import com.belbevo.sdk.domain.OnLoginListener;
import com.belbevo.sdk.domain.ResultCode;
import com.belbevo.sdk.ui.LoginActivity;
import com.belbevo.sdk.util.ServerApi;

/**
 * Submits real-name data for the newly registered or logged-in user. On success it dismisses the
 * dialog, completes login and finishes the activity. Registration and login each pass their own
 * activity and listener.
 */
final class RealNameTask extends AsyncTask {

	RealNameTask(Activity activity, OnLoginListener listener, LogincallBack callBack, String realName, String idNumber) {
		this.activity = activity;
		this.listener = listener;
		this.loginInfo = callBack;
		this.realName = realName;
		this.idNumber = idNumber;
	}

	protected final Object doInBackground(Object... params) {
		// 以秒为单位的时间戳
		ServerApi.getInstance(activity);
		// The timestamp is whole seconds. For example, 1700000000123 ms divided by 1000 gives
		// "1700000000".
		ResultCode result = ServerApi.verifyRealName(YTAppService.appId, loginInfo.username, realName, idNumber,
				String.valueOf(System.currentTimeMillis() / 1000L));
		return result;
	}

	@Override
	protected final void onPostExecute(Object result) {
		ResultCode resultCode = (ResultCode) result;
		if (resultCode != null && resultCode.code == 1) {
			Toast.makeText(activity, "恭喜您，实名认证成功!", Toast.LENGTH_SHORT).show();
			// LoginActivity.cerDialog must be non-null here. In the registration flow,
			// RegisterTask assigns it before the submit listener can run.
			LoginActivity.cerDialog.dismiss();
			listener.loginSuccess(loginInfo);
			activity.finish();
			return;
		}
		Toast.makeText(activity, "实名认证失败,请重试!", Toast.LENGTH_SHORT).show();
		// A null result shows only the toast. The listener gets loginError only when the server
		// returned a code and a message.
		if (resultCode != null) {
			LoginErrorMsg errorMsg = new LoginErrorMsg(resultCode.code,resultCode.msg);
			listener.loginError(errorMsg);
		}
	}
	private final Activity activity;
	private final OnLoginListener listener;
	private final String realName;
	private final String idNumber;
	private final LogincallBack loginInfo;
}
