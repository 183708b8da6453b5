/*
 * Sends a login request in the background and handles the reply on the main thread. The request is
 * a switch-account login or a normal one, depending on the host's switchMode. When a login is
 * visibly running (autoLogin is set or the loading dialog shows) and the real-name step isn't
 * skipped, the reply is handled in full. A success saves the account, fills the global service
 * state, and either reports success or first shows a real-name dialog. A failure clears the form,
 * reports a code and message, and shows a toast. Otherwise a success goes to LoginSuccessRunnable.
 */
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

public final class LoginTask extends AsyncTask<Void, Void, ResultCode> {
    final LoginManager host;
    /**
     * Together with the loading dialog's visibility, this flag decides whether the full result
     * handling runs.
     */
    private boolean autoLogin;

    public LoginTask(LoginManager manager, boolean autoLogin) {
        super();
        host = manager;
        this.autoLogin = autoLogin;
    }

    protected final ResultCode doInBackground(Void... params) {
        ResultCode result;
        // switchMode chooses both the request sent here and, on failure, which callback receives
        // the error.
        if (host.switchMode) {
            ServerApi.getInstance(LoginManager.activity);
            result = ServerApi.switchLogin(LoginManager.buildSwitchParams(host.params));
        } else {
            // A normal login sends the host's params as JSON text.
            JSONObject json = host.params.toJson();
            ServerApi.getInstance(LoginManager.activity);
            result = ServerApi.login(json.toString());
        }
        return result;
    }

    protected final void onPostExecute(ResultCode result) {
        // Without a visible login in progress (or when the real-name step is skipped) only a success is handed on
        if ((autoLogin || LoadingDialog.isLoadingShowing()) && !host.skipRealName) {
            super.onPostExecute(result);
            try {
                // Dismissal is wrapped so that an exception here doesn't stop the result handling
                // below.
                LoadingDialog.dismissLoading();
            } catch (Exception e) {
                e.printStackTrace();
            }
            LogincallBack loginInfo = new LogincallBack();
            if (result != null && result.code == 1) {
                // Either way the account ends up inserted with the returned password; an existing
                // entry is deleted first rather than inserted alongside it.
                if (!UserLoginDao.getInstance(LoginManager.activity).exists(result.username)) {
                    UserLoginDao.getInstance(LoginManager.activity).insert(result.username, result.password);
                } else {
                    UserLoginDao.getInstance(LoginManager.activity).delete(result.username);
                    UserLoginDao.getInstance(LoginManager.activity).insert(result.username, result.password);
                }
                YTAppService.userInfo = host.params;
                YTAppService.isLoggedIn = true;
                YTAppService.ptbKey = result.ptbkey;
                // On success the reply's msg field is stored as the app name.
                YTAppService.appName = result.msg;
                YTAppService.isEnabled = true;
                loginInfo.logintime = result.logintime;
                loginInfo.sign = result.sign;
                loginInfo.username = result.username;
                loginInfo.memkey = result.ptbkey;
                Logger.info("登录实名标识符:" + result.certificate);
                // certificate 0 reports success at once, and 1 shows a real-name dialog the user
                // can close. Any other value shows a dialog that can't be closed, and both dialog
                // paths hand loginInfo to the confirm listener.
                if (result.certificate == 0) {
                    LoginManager.notifyLoginSuccess(host, loginInfo);
                    return;
                }
                boolean closable;
                if (result.certificate == 1) {
                    closable = true;
                } else {
                    closable = false;
                }
                LoginActivity.cerDialog = new RealNameDialog(LoginManager.activity, closable, new DialogConfirmListener(this, loginInfo));
                if (closable) {
                    // A cancel listener is attached only when the dialog is closable.
                    LoginActivity.cerDialog.setCancelListener(new DialogCancelListener(this, loginInfo));
                }
                LoginManager.prepareLoginUi(host);
                // On a finishing activity the dialog is not shown, though it stays referenced in
                // cerDialog.
                if (!LoginManager.activity.isFinishing()) {
                    LoginActivity.cerDialog.show();
                    if (LoadingDialog.isPortrait(LoginManager.activity)) {
                        LoadingDialog.setDialogSize(LoginManager.activity, LoginActivity.cerDialog);
                    }
                }
            } else {
                host.clearForm();
                int code;
                String msg;
                // A null reply is reported as code 0. The message stays the fixed text unless the
                // reply carries a non-empty msg.
                if (result != null) {
                    code = result.code;
                } else {
                    code = 0;
                }
                msg = "服务器内部错误，请您联系客服";
                if (result != null && result.msg != null && !result.msg.equals("")) {
                    msg = result.msg;
                }
                // Switch logins report to switchCallback with the raw code and message; normal
                // logins wrap them in a LoginErrorMsg for loginListener.
                if (host.switchMode) {
                    LoginManager.switchCallback.loginError(code, msg);
                } else {
                    LoginErrorMsg error = new LoginErrorMsg(code, msg);
                    LoginManager.loginListener.loginError(error);
                }
                Toast.makeText(LoginManager.activity, msg, Toast.LENGTH_SHORT).show();
                return;
            }
        } else if (result != null && result.code == 1) {
            // This path hands the result to LoginSuccessRunnable through the main handler instead
            // of the handling above.
            MainHandler.getInstance().post(new LoginSuccessRunnable(this, result));
            return;
        }
    }
}
