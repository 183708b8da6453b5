/*
 * Asks the server in the background whether the logged-in user can claim a gift. Only a reply with
 * code 1 updates the global flag; a null or failed reply leaves it unchanged.
 */
package com.belbevo.sdk.charge;

import android.os.AsyncTask;

import com.belbevo.sdk.YTAppService;
import com.belbevo.sdk.domain.ResultCode;
import com.belbevo.sdk.util.ServerApi;

final class AccountInfoTask extends AsyncTask<Void, Void, ResultCode> {
    final LoginManager host;

    AccountInfoTask(LoginManager manager) {
        super();
        host = manager;
    }

    protected final ResultCode doInBackground(Void... params) {
        // The returned instance is discarded, and the query below is a static call.
        ServerApi.getInstance(LoginManager.activity);
        return ServerApi.queryGift(YTAppService.appId, YTAppService.gameId, YTAppService.userInfo.username);
    }

    protected final void onPostExecute(ResultCode result) {
        if (result != null && result.code == 1) {
            YTAppService.canGetGift = result.isCanGetGift;
        }
    }
}
