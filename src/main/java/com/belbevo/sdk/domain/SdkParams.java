package com.belbevo.sdk.domain;

import com.belbevo.sdk.YTAppService;

import org.json.JSONException;
import org.json.JSONObject;

public final class SdkParams {
	public int loginType = 0;
	public String deviceId, sdkVersion, channel, gameId, userId,
			token = "",extra="";

	/**
	 * 平台Id
	 */
	public int platform = 2;

	public JSONObject toJson() {
		JSONObject jsonobj = new JSONObject();
		try {
			jsonobj = new JSONObject();
			jsonobj.put("a", deviceId.toLowerCase());
			jsonobj.put("b", userId);
			jsonobj.put("c", platform);
			jsonobj.put("d", YTAppService.channel);
			jsonobj.put("e", channel);
			jsonobj.put("f", gameId);
			jsonobj.put("g", YTAppService.appId);
			jsonobj.put("h", sdkVersion);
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
			jsonobj.put("a", deviceId);
			jsonobj.put("b", platform);
			jsonobj.put("c", YTAppService.channel);
			jsonobj.put("d", channel);
			jsonobj.put("e", gameId);
			jsonobj.put("f", YTAppService.appId);
		}catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonobj;
	}
}
