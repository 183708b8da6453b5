/*
 * Asks the server for a generated account name in the background and writes it into the register
 * form. The request body is the base SDK JSON. On a result with code 1 the name goes into the code
 * input in account mode, or into the username input otherwise. It is also copied into the view's
 * loginRequest and username fields.
 */
package com.belbevo.sdk.charge;

import android.os.AsyncTask;

import com.belbevo.sdk.domain.ResultCode;
import com.belbevo.sdk.domain.SdkParams;
import com.belbevo.sdk.ui.UiCallback;
import com.belbevo.sdk.util.LoadingDialog;
import com.belbevo.sdk.util.ServerApi;

import org.json.JSONObject;

final class RandomNameTask extends AsyncTask{

	public RandomNameTask(RegisterView registerView, UiCallback
			uiCallback) {
		this.registerView = registerView;
		this.listener = uiCallback;
	}

	protected final Object doInBackground(Object... params) {
		JSONObject json = SdkParams.toBaseJson();
		ServerApi.getInstance(RegisterView.activity);
		return ServerApi.oneRegister(json.toString());
	}

	
	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		try {
			// The loading dialog is dismissed before any other check, so it is closed even when
			// the result is discarded below.
			LoadingDialog.dismissLoading();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		if (registerView.codeInput == null) {
			return;
		}
		// A null result leaves the form unchanged and shows nothing. Any code other than 1 is also
		// ignored without a message.
		ResultCode resultCode = (ResultCode) result;
		if (resultCode != null) {
			// Once the hosting activity is finishing, the widgets are left alone.
			if(RegisterView.activity.isFinishing()) {
				return;
			}
			if (resultCode.code == 1) {
				if(registerView.accountMode) {
					registerView.codeInput.setText(resultCode.username);
				}else{
					registerView.usernameInput.setText(resultCode.username);
				}
				
				registerView.loginRequest.username = resultCode.username;
				registerView.username = resultCode.username;
			}
		}
	}

	public UiCallback listener;
	final RegisterView registerView;

}
