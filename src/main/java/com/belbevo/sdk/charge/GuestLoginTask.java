package com.belbevo.sdk.charge;

import android.os.AsyncTask;
import android.widget.Toast;

import com.belbevo.sdk.domain.ResultCode;
import com.belbevo.sdk.util.ServerApi;
import com.drarotia.sdk.log.Logger;

final class GuestLoginTask extends AsyncTask {
    final LoginManager host;

    GuestLoginTask(LoginManager manager) {
        super();
        host = manager;
    }

    protected final Object doInBackground(Object notused[]) {
        ServerApi.getInstance(LoginManager.activity);
        return ServerApi.guestLogin(LoginManager.buildGuestParams());
    }

    protected final void onPostExecute(Object obj) {
        obj = (ResultCode) obj;
        if (obj != null && ((ResultCode) obj).code == 1) {
            Logger.info((new StringBuilder("游客账号：")).append(((ResultCode) obj).username).toString());
            LoginManager.afterGuestLogin(host);
            host.doLogin(((ResultCode) (obj)).username, ((ResultCode) (obj)).password, false);
        } else {
            Toast.makeText(LoginManager.activity, "服务器内部错误", 0).show();
        }
    }
}
