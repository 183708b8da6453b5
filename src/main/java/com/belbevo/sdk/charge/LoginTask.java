package com.belbevo.sdk.charge;

import android.os.AsyncTask;
import android.widget.Toast;

import com.drarotia.sdk.log.Logger;
import com.drarotia.sdk.dialog.RealNameDialog;
import com.belbevo.sdk.YTAppService;
import com.belbevo.sdk.database.dao.UserLoginDao;
import com.belbevo.sdk.domain.LoginErrorMsg;
import com.belbevo.sdk.domain.LogincallBack;
import com.belbevo.sdk.domain.ResultCode;
import com.belbevo.sdk.ui.LoginActivity;
import com.belbevo.sdk.util.LoadingDialog;
import com.belbevo.sdk.util.MainHandler;
import com.belbevo.sdk.util.ServerApi;

import org.json.JSONObject;

public final class LoginTask extends AsyncTask {
    final LoginManager host;
    private boolean autoLogin;

    public LoginTask(LoginManager manager, boolean flag) {
        super();
        host = manager;
        autoLogin = flag;
    }

    protected final Object doInBackground(Object notused[]) {
        Object obj;
        if (host.switchMode) {
            ServerApi.getInstance(LoginManager.activity);
            obj = ServerApi.switchLogin(LoginManager.buildSwitchParams(host.params));
        } else {
            obj = host.params.toJson();
            ServerApi.getInstance(LoginManager.activity);
            obj = ServerApi.login(((JSONObject) (obj)).toString());
        }
        return obj;
    }

    protected final void onPostExecute(Object obj) {
        obj = (ResultCode) obj;
        // Without a visible login in progress (or when the real-name step is skipped) only a success is handed on
        if ((autoLogin || LoadingDialog.isLoadingShowing()) && !host.skipRealName) {
            super.onPostExecute(obj);
            try {
                LoadingDialog.dismissLoading();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Object obj1 = new LogincallBack();
            if (obj != null && ((ResultCode) obj).code == 1) {
                if (!UserLoginDao.getInstance(LoginManager.activity).exists(((ResultCode) (obj)).username)) {
                    UserLoginDao.getInstance(LoginManager.activity).insert(((ResultCode) (obj)).username, ((ResultCode) (obj)).password);
                } else {
                    UserLoginDao.getInstance(LoginManager.activity).delete(((ResultCode) (obj)).username);
                    UserLoginDao.getInstance(LoginManager.activity).insert(((ResultCode) (obj)).username, ((ResultCode) (obj)).password);
                }
                YTAppService.userInfo = host.params;
                YTAppService.isLoggedIn = true;
                YTAppService.ptbKey = ((ResultCode) (obj)).ptbkey;
                YTAppService.appName = ((ResultCode) (obj)).msg;
                YTAppService.isEnabled = true;
                ((LogincallBack) (obj1)).logintime = ((ResultCode) (obj)).logintime;
                ((LogincallBack) (obj1)).sign = ((ResultCode) (obj)).sign;
                ((LogincallBack) (obj1)).username = ((ResultCode) (obj)).username;
                ((LogincallBack) (obj1)).memkey = ((ResultCode) (obj)).ptbkey;
                Logger.info((new StringBuilder("登录实名标识符:")).append(((ResultCode) (obj)).certificate).toString());
                if (((ResultCode) (obj)).certificate == 0) {
                    LoginManager.notifyLoginSuccess(host, ((LogincallBack) (obj1)));
                    return;
                }
                boolean flag;
                if (((ResultCode) (obj)).certificate == 1) {
                    flag = true;
                } else {
                    flag = false;
                }
                LoginActivity.cerDialog = new RealNameDialog(LoginManager.activity, flag, new DialogConfirmListener(this, ((LogincallBack) (obj1))));
                if (flag) {
                    LoginActivity.cerDialog.setCancelListener(new DialogCancelListener(this, ((LogincallBack) (obj1))));
                }
                LoginManager.prepareLoginUi(host);
                if (!LoginManager.activity.isFinishing()) {
                    LoginActivity.cerDialog.show();
                    if (LoadingDialog.isPortrait(LoginManager.activity)) {
                        LoadingDialog.setDialogSize(LoginManager.activity, LoginActivity.cerDialog);
                    }
                }
            } else {
                host.clearForm();
                int i;
                String s;
                if (obj != null) {
                    i = ((ResultCode) (obj)).code;
                } else {
                    i = 0;
                }
                s = "服务器内部错误，请您联系客服";
                if (obj != null && ((ResultCode) (obj)).msg != null && !((ResultCode) (obj)).msg.equals("")) {
                    s = ((ResultCode) (obj)).msg;
                }
                if (host.switchMode) {
                    LoginManager.switchCallback.loginError(i, s);
                } else {
                    obj1 = new LoginErrorMsg(i, s);
                    LoginManager.loginListener.loginError(((LoginErrorMsg) (obj1)));
                }
                Toast.makeText(LoginManager.activity, s, 0).show();
                return;
            }
        } else if (obj != null && ((ResultCode) (obj)).code == 1) {
            MainHandler.getInstance().post(new LoginSuccessRunnable(this, ((ResultCode) (obj))));
            return;
        }
    }
}
