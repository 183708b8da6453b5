/*
 * Collects login request parameters and turns them into JSON with single-letter keys, mixing
 * instance fields with the gameId and appId read from YTAppService at call time.
 */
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
		JSONObject json = new JSONObject();
		try {
			// username must be non-null, since it is lowercased before being stored under "a".
			json.put("a", username.toLowerCase());
			json.put("b", password);
			json.put("c", platform);
			json.put("d", YTAppService.gameId);
			json.put("e", imei);
			json.put("f", channelId);
			json.put("g", YTAppService.appId);
			json.put("h", deviceInfo);
			json.put("t", token);
			json.put("v", extra);
		}catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * Static, so it carries only appId and needs no instance fields.
	 */
	public static JSONObject toBaseJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("a", YTAppService.appId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * Shorter payload with its own key letters; username here keeps its original case.
	 */
	public JSONObject toJsonShort() {
		JSONObject json = new JSONObject();
		try {
			json.put("a", username);
			json.put("b", platform);
			json.put("c", YTAppService.gameId);
			json.put("d", imei);
			json.put("e", channelId);
			json.put("f", YTAppService.appId);
		}catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
}
