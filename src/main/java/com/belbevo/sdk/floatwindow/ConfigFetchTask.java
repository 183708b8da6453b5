package com.belbevo.sdk.floatwindow;

import android.os.AsyncTask;

import com.belbevo.sdk.YTAppService;
import com.belbevo.sdk.domain.ResultCode;
import com.belbevo.sdk.util.ServerApi;

final class ConfigFetchTask extends AsyncTask {

	final FloatWebActivity activity;

	ConfigFetchTask(FloatWebActivity context) {
		activity = context;
	}

	@Override
	protected final Object doInBackground(Object aobj[]) {
		ServerApi srvapi = ServerApi.getInstance(activity);
		return srvapi.queryGift(YTAppService.appId,
				YTAppService.gameId, YTAppService.userInfo.username);

	}

	@Override
	protected final void onPostExecute(Object obj) {
		ResultCode resultcode = (ResultCode) obj;
		if (resultcode != null && resultcode.code == 1)  // success
			YTAppService.canGetGift = resultcode.isCanGetGift; // save the config result
		return;
	}
}
