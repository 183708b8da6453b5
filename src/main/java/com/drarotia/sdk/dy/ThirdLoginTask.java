/*
 * Logs in with a third-party platform id by posting DrarotiaSDK.buildJson's body on a background
 * thread, then handles the reply on the main thread. Code 1 counts as success: the username is
 * stored in the SDK's SdkParams, that object and the session fields are published to YTAppService
 * and DYSDKManager, and the game gets a LoginResult. Any other code goes to onLoginFailure with
 * the server's message.
 */
package com.drarotia.sdk.dy;

import android.content.Context;
import android.os.AsyncTask;

import com.drarotia.sdk.DYSDKManager;
import com.drarotia.sdk.listener.LoginResult;
import com.drarotia.sdk.listener.OnLoginListener;
import com.belbevo.sdk.YTAppService;
import com.belbevo.sdk.domain.ResultCode;
import com.belbevo.sdk.util.ServerApi;

final class ThirdLoginTask extends AsyncTask<Void, Void, ResultCode> {
	private final Context context;
	private final OnLoginListener listener;
	private final String platform;
	private final String thirdUid;
	final DrarotiaSDK sdk;

	ThirdLoginTask(DrarotiaSDK sdk, Context context, String platform, String thirdUid, OnLoginListener listener) {
		this.sdk = sdk;
		this.context = context;
		this.platform = platform;
		this.thirdUid = thirdUid;
		this.listener = listener;
	}

	@Override
	protected final ResultCode doInBackground(Void... params) {
		ServerApi.getInstance(context);
		return ServerApi.thirdLogin(sdk.buildJson(sdk.userInfo, platform, thirdUid));
	}

	@Override
	protected final void onPostExecute(ResultCode result) {
		if (result.code == 1) {
			sdk.userInfo.username = result.username;
			YTAppService.userInfo = sdk.userInfo;
			YTAppService.isLoggedIn = true;
			YTAppService.ptbKey = result.ptbkey;
			YTAppService.appName = result.msg;
			YTAppService.isEnabled = true;
			DYSDKManager.UID = result.username;
			DYSDKManager.username = result.username;
			LoginResult loginResult = new LoginResult();
			loginResult.username = result.username;
			loginResult.logintime = result.logintime;
			// memkey takes the ptbkey, the same value that is stored as YTAppService.ptbKey.
			loginResult.memkey = result.ptbkey;
			loginResult.sign = result.sign;
			listener.onLoginSuccess(loginResult);
		} else {
			listener.onLoginFailure(result.code, result.msg);
		}
	}
}
