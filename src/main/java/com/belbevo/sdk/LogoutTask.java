/*
 * Logs the user out in two steps. The background thread sends a short JSON form of
 * YTAppService.userInfo to the server. The UI thread then clears the shared login state, reports
 * code 1 and "success" to the manager's logout listener, and removes the floating view.
 */
package com.belbevo.sdk;

import android.os.AsyncTask;

import com.belbevo.sdk.util.ServerApi;

import org.json.JSONObject;

final class LogoutTask extends AsyncTask {

	final YTSDKManager manager;

	LogoutTask(YTSDKManager manager) {
		super();
		this.manager = manager;
	}

	protected final Object doInBackground(Object... params) {
		JSONObject jsonObj = YTAppService.userInfo.toJsonShort();
		ServerApi.getInstance(YTSDKManager.appContext);
		ServerApi.logout(jsonObj.toString());
		return null;
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		// The login state is cleared after every run, because doInBackground returns null and no
		// server reply is checked.
		YTAppService.isLoggedIn = false;
		YTAppService.userInfo = null;
		this.manager.userLogoutListener.onLogoutSuccess(1, "success");
		this.manager.removeFloatView();
	}
}
