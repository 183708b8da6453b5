package com.belbevo.sdk.charge;

import android.os.AsyncTask;

import com.belbevo.sdk.YTAppService;
import com.belbevo.sdk.domain.ResultCode;
import com.belbevo.sdk.util.ServerApi;

final class AccountInfoTask extends AsyncTask {
    final LoginManager host;

    AccountInfoTask(LoginManager manager) {
        super();
        host = manager;
    }

    protected final Object doInBackground(Object notused[]) {
        ServerApi.getInstance(LoginManager.activity);
        return ServerApi.queryGift(YTAppService.appId, YTAppService.gameId, YTAppService.userInfo.username);
    }

    protected final void onPostExecute(Object obj) {
        obj = (ResultCode) obj;
        if (obj != null && ((ResultCode) obj).code == 1) {
            YTAppService.canGetGift = ((ResultCode) (obj)).isCanGetGift;
        }
    }
}
