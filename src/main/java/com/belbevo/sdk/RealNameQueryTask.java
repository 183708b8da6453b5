package com.belbevo.sdk;

import android.os.AsyncTask;

import com.drarotia.sdk.log.Logger;
import com.belbevo.sdk.domain.OnVerifyListener;
import com.belbevo.sdk.domain.ResultCode;
import com.belbevo.sdk.util.ServerApi;

final class RealNameQueryTask extends AsyncTask {

	final YTSDKManager manager;

	private final String idNumber;
	private final OnVerifyListener listener;

	RealNameQueryTask(YTSDKManager manager, String idNumber, OnVerifyListener listener) {
		this.manager = manager;
		this.idNumber = idNumber;
		this.listener = listener;
	}

	protected final Object doInBackground(Object... params) {
		ServerApi.getInstance(YTSDKManager.acontext);
		final ResultCode resultCode = ServerApi.verifyRealName(YTAppService.appId, this.idNumber, null, null,
				String.valueOf(System.currentTimeMillis() / 1000));

		return resultCode;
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
