/*
 * Submits the registration prepared by RegisterView and applies the result. In the background it
 * picks one of two endpoints: switch-account registration with the flat payload from
 * RegisterView.buildRequestJson, or normal registration with the request's own JSON. On code 1 it
 * records the account in static RegisterView and YTAppService state and stores the credentials
 * locally. It then either reports to the switch callback, completes login, or shows the real-name
 * dialog, depending on the server's certificate flag.
 */
package com.belbevo.sdk.charge;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.drarotia.sdk.dialog.RealNameDialog;
import com.drarotia.sdk.log.Logger;
import com.belbevo.sdk.YTAppService;
import com.belbevo.sdk.database.dao.UserLoginDao;
import com.belbevo.sdk.domain.LogincallBack;
import com.belbevo.sdk.domain.ResultCode;
import com.belbevo.sdk.ui.LoginActivity;
import com.belbevo.sdk.util.LoadingDialog;
import com.belbevo.sdk.util.ServerApi;

import org.json.JSONObject;

final class RegisterTask extends AsyncTask{

	RegisterTask(RegisterView registerView) {
		this.registerView = registerView;
	}

	
	protected final Object doInBackground(Object... params) {
		ResultCode resultCode;
		// switchAccount comes from the launching intent's isSwitchAccount extra, which
		// RegisterView's constructor reads.
		if(registerView.switchAccount) {
			ServerApi.getInstance(RegisterView.activity);
			resultCode = ServerApi.switchRegister(
					RegisterView.buildRequestJson(registerView.loginRequest));
		}
		else{
			JSONObject reqJsonObject = registerView.loginRequest.toJson();
			ServerApi.getInstance(RegisterView.activity);
			resultCode = ServerApi.registerNew(reqJsonObject.toString());
		}
		
		return resultCode;
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		ResultCode resultCode = (ResultCode) result;
		try {
			// RegisterView.onClick shows the loading dialog before execute. It is dismissed first
			// so it never outlives the request, on success or failure.
			LoadingDialog.dismissLoading();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		// After the dismissal, nothing else touches the UI or the stored state once the activity
		// is finishing.
		if(RegisterView.activity.isFinishing()) {
			return;
		}
		if (resultCode != null) {
			if (resultCode.code == 1) {
				RegisterView.registered = true;
				RegisterView.registeredUsername = resultCode.username;
				RegisterView.registeredPassword = resultCode.password;
				
				YTAppService.ptbKey = resultCode.ptbkey;
				LogincallBack loginInfo = new LogincallBack();
				// An existing entry for the username is deleted and inserted again, so the stored
				// password is always the one just returned.
				if (!UserLoginDao.getInstance(RegisterView.activity).exists(resultCode.username)) {
					UserLoginDao.getInstance(RegisterView.activity).insert(resultCode.username, resultCode.password);
				}else {
					UserLoginDao.getInstance(RegisterView.activity).delete(resultCode.username);
					UserLoginDao.getInstance(RegisterView.activity).insert(resultCode.username, resultCode.password);
				}
				SharedPreferences.Editor editor = registerView.prefs.edit();
				editor.putBoolean("isfirst_install_config", false);
				// commit writes the config preference synchronously on the UI thread before the
				// login callbacks below run.
				editor.commit();
				
				
				YTAppService.isLoggedIn = true;
				// The submitted request becomes the logged-in user info, so a later
				// buildRequestJson reads its username, platform, imei and channel.
				YTAppService.userInfo = registerView.loginRequest;
				YTAppService.appName = resultCode.msg;
				YTAppService.isEnabled = true;
				loginInfo.logintime = resultCode.logintime;
				loginInfo.sign = resultCode.sign;
				loginInfo.username = resultCode.username;
				loginInfo.memkey = resultCode.ptbkey;
				
				// Switch-account flow reports only to the switch callback, skips the real-name
				// check and closes the page.
				if(registerView.switchAccount) {
					RegisterView.accountSwitchCallback.loginSuccess(loginInfo);
					RegisterView.activity.finish();
					return;
				}
				
				Logger.info("注册实名标识符:"+resultCode.certificate);
				
				// Certificate 0 skips the real-name step and completes login at once. Certificate
				// 1 gives a closable dialog whose close also completes login. Certificate 2, or
				// any other value, leaves closable false, so the dialog cannot be dismissed
				// without verifying.
				if(resultCode.certificate==0) {
					RegisterView.loginListener.loginSuccess(loginInfo);
					RegisterView.activity.finish();
				}else{
					boolean closable = false;
					if(resultCode.certificate==1) {
						closable = true;
					}else if(resultCode.certificate==2) {
						closable = false;
					}
					// The dialog is kept in LoginActivity.cerDialog so that RealNameTask can
					// dismiss it after a successful verification.
					LoginActivity.cerDialog=new RealNameDialog(RegisterView.activity, closable, new RealNameSubmitListener(this, loginInfo));
					if(closable) {
						LoginActivity.cerDialog.setCancelListener(new RealNameCloseListener(this,loginInfo));
					}
					// The register form is hidden, leaving only the real-name dialog visible.
					registerView.rootView.setVisibility(View.GONE);
					if(!RegisterView.activity.isFinishing()) {
						LoginActivity.cerDialog.show();
						// In portrait the dialog is resized after show, once its window exists.
						if(LoadingDialog.isPortrait(RegisterView.activity)) {
							LoadingDialog.setDialogSize(RegisterView.activity, LoginActivity.cerDialog);
						}
					}
					
				}
			} else {
				Toast.makeText(RegisterView.activity, resultCode.msg, Toast.LENGTH_SHORT).show();
			}
		} else {

			// Reached only when no result came back, for example on a failed request, so the
			// generic server-error text is what the user sees.
			Toast.makeText(RegisterView.activity,
					resultCode != null ? resultCode.msg : "服务器内部错误，请您联系客服", Toast.LENGTH_SHORT)
					.show();
		}
	}

	final RegisterView registerView;

}
