/*
 * Refreshes the cached account balance for a ChargeView off the UI thread. doInBackground posts
 * the app id and username to the server, then onPostExecute stores the balance in
 * YTAppService.balance, resets and saves the owner's useDycoin setting when the balance is zero,
 * and resets the owner's click throttle fields.
 */
package com.belbevo.sdk.charge;

import android.os.AsyncTask;
import android.widget.Toast;

import com.belbevo.sdk.YTAppService;
import com.belbevo.sdk.domain.ResultCode;
import com.belbevo.sdk.util.ServerApi;
import com.drarotia.sdk.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

final class BalanceRefreshTask extends AsyncTask {
	final ChargeView owner;
	private final boolean silent;

	BalanceRefreshTask(ChargeView owner) {
		this.owner = owner;
		this.silent = true;
	}

	/**
	 * JSON put failures are only printed, so the request may go out missing a key.
	 */
	private ResultCode requestPayInfo() {
		JSONObject json = new JSONObject();
		try {
			json.put("a", YTAppService.appId);
			json.put("b", YTAppService.userInfo.username);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ServerApi.getInstance(owner.context).getTtb(
				json.toString());
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return this.requestPayInfo();
	}

	@Override
	protected final void onPostExecute(Object result) {
		ResultCode resultCode = (ResultCode) result;
		// A null result skips everything below, so balance, preference and throttle fields stay as
		// they were.
		if (resultCode != null) {

			String msg = "";

			if (resultCode.code == 1) {
				try {
					// A data string that will not parse keeps the old balance and leaves the
					// message empty.
					YTAppService.balance = Double.parseDouble(resultCode.data);
					msg = "余额刷新成功！";
				} catch (NumberFormatException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (resultCode.code == -2) {
				YTAppService.balance = 0;
				msg = "余额刷新成功！";
			} else {
				msg = "余额刷新失败！";
			}

			if (YTAppService.balance == 0) {

				owner.useDycoin = 0;
				owner.prefsEditor.putInt("useDycoin", owner.useDycoin);
				owner.prefsEditor.commit();
				Logger.info("useDycoin:" + owner.useDycoin);
			}
			ChargeView.hideLoading();

			if (!silent)
				Toast.makeText(owner.context, msg, Toast.LENGTH_SHORT).show();

			owner.lastClickTime = System.currentTimeMillis();
			owner.clickCount = 1;
		}
	}
}
