package com.belbevo.sdk;

import com.belbevo.sdk.domain.ResultCode;
import com.belbevo.sdk.util.ServerApi;

import org.json.JSONObject;

/**
 * 查询玩家金额(金币）
 */
final class BalanceFetcher implements Runnable {
	final YTAppService service;

	BalanceFetcher (YTAppService service) {
		this.service = service;
	}

	/**
	 * Sends appId as a and the user name as b, then stores the parsed data string as the balance. On
	 * any failure the previous balance stays.
	 */
	public final void run() {
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("a", YTAppService.appId);
			jsonObject.put("b", YTAppService.userInfo.username);
			ServerApi.getInstance(service);
			ResultCode result = ServerApi.getTtb(jsonObject.toString());
			if (result == null) {
				return;
			} else {
				String balance = result.data;
				YTAppService.balance = Double.parseDouble(balance);
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return;
	}
}
