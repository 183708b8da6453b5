/*
 * Asks the server for a user's real-name verification status off the UI thread. It hands the
 * resulting code, message and ID-card JSON to the caller's OnVerifyListener, and a null result
 * reaches no listener.
 */
package com.belbevo.sdk;

import android.os.AsyncTask;

import com.drarotia.sdk.log.Logger;
import com.belbevo.sdk.domain.OnVerifyListener;
import com.belbevo.sdk.domain.ResultCode;
import com.belbevo.sdk.util.ServerApi;

final class RealNameQueryTask extends AsyncTask {

	final YTSDKManager manager;

	private final String username;
	private final OnVerifyListener listener;

	RealNameQueryTask(YTSDKManager manager, String username, OnVerifyListener listener) {
		this.manager = manager;
		this.username = username;
		this.listener = listener;
	}

	protected final Object doInBackground(Object... params) {
		ServerApi.getInstance(YTSDKManager.appContext);
		// The timestamp is in Unix seconds from integer division: 12,345,678 ms is sent as
		// "12345".
		return ServerApi.verifyRealName(YTAppService.appId, this.username, null, null,
				String.valueOf(System.currentTimeMillis() / 1000));
	}

	@Override
	protected final void onPostExecute(Object result) {
		ResultCode resultCode = (ResultCode) result;
		if (resultCode != null) {
			Logger.info("实名查询结果：" + resultCode.toString());
			this.listener.onQuerySuccess(resultCode.code, resultCode.msg, resultCode.idCardInfoJson);
		}
	}
}
