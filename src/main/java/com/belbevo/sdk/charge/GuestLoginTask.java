/*
 * Requests a guest account from the server in the background. On code 1 it calls afterGuestLogin
 * on the host, then logs in through the host with the returned credentials and autoLogin off. Any
 * other result, including null, only shows a short error toast.
 */
package com.belbevo.sdk.charge;

import android.os.AsyncTask;
import android.widget.Toast;

import com.belbevo.sdk.domain.ResultCode;
import com.belbevo.sdk.util.ServerApi;
import com.drarotia.sdk.log.Logger;

final class GuestLoginTask extends AsyncTask<Void, Void, ResultCode> {
    final LoginManager host;

    GuestLoginTask(LoginManager manager) {
        super();
        host = manager;
    }

    protected final ResultCode doInBackground(Void... params) {
        ServerApi.getInstance(LoginManager.activity);
        return ServerApi.guestLogin(LoginManager.buildGuestParams());
    }

    protected final void onPostExecute(ResultCode result) {
        if (result != null && result.code == 1) {
            // The guest username from the reply is logged before the login starts.
            Logger.info("游客账号：" + result.username);
            LoginManager.afterGuestLogin(host);
            host.doLogin(result.username, result.password, false);
        } else {
            Toast.makeText(LoginManager.activity, "服务器内部错误", Toast.LENGTH_SHORT).show();
        }
    }
}
