/*
 * Asks the server in the background whether the current user can get a gift, using the app, game
 * and user ids held in YTAppService. Back on the UI thread, a result with code 1 stores its
 * isCanGetGift flag in YTAppService.canGetGift.
 */
package com.belbevo.sdk.floatwindow;

import android.os.AsyncTask;

import com.belbevo.sdk.YTAppService;
import com.belbevo.sdk.domain.ResultCode;
import com.belbevo.sdk.util.ServerApi;

final class ConfigFetchTask extends AsyncTask {

	final FloatWebActivity activity;

	ConfigFetchTask(FloatWebActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		ServerApi serverApi = ServerApi.getInstance(activity);
		return serverApi.queryGift(YTAppService.appId,
				YTAppService.gameId, YTAppService.userInfo.username);

	}

	@Override
	protected final void onPostExecute(Object result) {
		ResultCode resultCode = (ResultCode) result;
		// A null result or any other code leaves the stored flag as it was.
		if (resultCode != null && resultCode.code == 1)  // success
			YTAppService.canGetGift = resultCode.isCanGetGift; // save the config result
		return;
	}
}
