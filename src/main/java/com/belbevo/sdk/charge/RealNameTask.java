package com.belbevo.sdk.charge;

import android.os.AsyncTask;
import android.widget.Toast;

import com.belbevo.sdk.YTAppService;
import com.belbevo.sdk.domain.LoginErrorMsg;
import com.belbevo.sdk.domain.LogincallBack;
import com.belbevo.sdk.domain.ResultCode;
import com.belbevo.sdk.ui.LoginActivity;
import com.belbevo.sdk.util.ServerApi;

/**
 * Submits real-name data for the newly registered user. On success it dismisses the dialog,
 * completes login and finishes the activity.
 */
final class RealNameTask extends AsyncTask {

	RealNameTask(RealNameSubmitListener rnListener, LogincallBack callBack, String name, String idNumn) {
		this.outer = rnListener;
		this.loginInfo = callBack;
		this.username = name;
		this.password = idNumn;
	}

	protected final Object doInBackground(Object... params) {
		// 以秒为单位的时间戳
		ServerApi.getInstance(RegisterView.activity);
		// Timestamp in seconds, e.g. 1700000000123 ms gives "1700000000".
		ResultCode result = ServerApi.verifyRealName(YTAppService.appId, loginInfo.username, username, password,
				String.valueOf(System.currentTimeMillis() / 1000L));
		return result;
	}

	@Override
	protected final void onPostExecute(Object result) {
		ResultCode resultCode = (ResultCode) result;
		if (resultCode != null && resultCode.code == 1) {
			Toast.makeText(RegisterView.activity, "恭喜您，实名认证成功!", 0).show();
			LoginActivity.cerDialog.dismiss();
			RegisterView.loginListener.loginSuccess(loginInfo);
			RegisterView.activity.finish();
			return;
		}
		// On failure the dialog stays open for a retry; loginError is sent only if the server
		// answered.
		Toast.makeText(RegisterView.activity, "实名认证失败,请重试!", 0).show();
		if (resultCode != null) {
			LoginErrorMsg errorMsg = new LoginErrorMsg(resultCode.code,resultCode.msg);
			RegisterView.loginListener.loginError(errorMsg);
		}
	}
	final RealNameSubmitListener outer;
	private final String username;
	private final String password;
	private final LogincallBack loginInfo;
}
