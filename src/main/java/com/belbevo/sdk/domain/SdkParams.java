package com.belbevo.sdk.domain;

import com.belbevo.sdk.YTAppService;

import org.json.JSONException;
import org.json.JSONObject;

public final class SdkParams {
	public int loginType = 0;
	public String username, deviceInfo, imei, channelId, password,
			token = "",extra="";

	/**
	 * 平台Id
	 */
	public int platform = 2;

	public JSONObject toJson() {
		JSONObject jsonobj = new JSONObject();
		try {
			jsonobj = new JSONObject();
			jsonobj.put("a", username.toLowerCase());
			jsonobj.put("b", password);
			jsonobj.put("c", platform);
			jsonobj.put("d", YTAppService.gameId);
			jsonobj.put("e", imei);
			jsonobj.put("f", channelId);
			jsonobj.put("g", YTAppService.appId);
			jsonobj.put("h", deviceInfo);
			jsonobj.put("t", token);
			jsonobj.put("v", extra);
		}catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonobj;
	}

	public static JSONObject toBaseJson() {
		JSONObject json = new JSONObject();
		try {
			json = new JSONObject();
			json.put("a", YTAppService.appId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	public JSONObject toJsonShort() {
		JSONObject jsonobj = new JSONObject();
		try {
			jsonobj = new JSONObject();
			jsonobj.put("a", username);
			jsonobj.put("b", platform);
			jsonobj.put("c", YTAppService.gameId);
			jsonobj.put("d", imei);
			jsonobj.put("e", channelId);
			jsonobj.put("f", YTAppService.appId);
		}catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonobj;
	}
}
