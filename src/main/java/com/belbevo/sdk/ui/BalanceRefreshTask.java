/*
 * Fetches the user's balance on a background thread, then on the UI thread stores it in
 * YTAppService.balance, toasts the outcome and redraws the owning PtbActivity. doInBackground only
 * builds the request and calls ServerApi; all shared state is written in onPostExecute.
 */
package com.belbevo.sdk.ui;

import android.os.AsyncTask;
import android.widget.Toast;

import com.belbevo.sdk.YTAppService;
import com.belbevo.sdk.domain.ResultCode;
import com.belbevo.sdk.util.ServerApi;

import org.json.JSONException;
import org.json.JSONObject;

final class BalanceRefreshTask extends AsyncTask<Object, Object, ResultCode> {
	final PtbActivity activity;

	BalanceRefreshTask(PtbActivity activity) {
		super();
		this.activity = activity;
	}

	private ResultCode requestBalance() {
		// Request body: "a" is the app id and "b" is the user name. A JSON error drops the field,
		// but the request is still sent.
		JSONObject json = new JSONObject();
		try {
			json.put("a", YTAppService.appId);
			json.put("b", YTAppService.userInfo.username);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ServerApi.getInstance(activity.context);
		return ServerApi.getTtb(json.toString());
	}

	protected final ResultCode doInBackground(Object... objects) {
		return requestBalance();
	}

	protected final void onPostExecute(ResultCode result) {
		// A null result leaves the balance, the balance view and lastRefreshTime untouched and
		// shows no toast.
		if (result != null) {
			String prompt = "";
			// Code 1 carries the balance as text in data; if it does not parse, the old balance
			// stays and the toast text is empty.
			if (result.code == 1) {
				try {
					YTAppService.balance = Double.parseDouble(result.data);
					prompt = "余额刷新成功！";
				} catch (NumberFormatException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (result.code == -2) {
				// Code -2 counts as a successful refresh with a zero balance.
				YTAppService.balance = 0;
				prompt = "余额刷新成功！";
			} else {
				prompt = "余额刷新失败！";
			}

			Toast.makeText(activity.context, prompt, Toast.LENGTH_SHORT).show();
			activity.balanceText.setText(String.valueOf(YTAppService.balance));
			activity.lastRefreshTime = System.currentTimeMillis();
			PtbActivity.refreshBalanceView(activity);
		}
	}
}
