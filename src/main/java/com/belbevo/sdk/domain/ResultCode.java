/*
 * Holds a server reply; parseJson decodes single-letter JSON keys into code, username, password,
 * msg, sign, ptbkey and logintime, plus certificate, leaving the other fields for other code.
 */
package com.belbevo.sdk.domain;

import org.json.JSONException;
import org.json.JSONObject;

public final class ResultCode {
	public int code;
	public int certificate;
	public JSONObject idCardInfoJson;
	public String data, orderid, username, password, sign, msg, ptbkey,
			cpNewestVersionUrl, noticeTitle, time, url, pictureUrl, pushContentUrl,remark;
	public long logintime;
	public int cpNewestVersionCode;
	public boolean isCanGetGift;
	public int channelDebug;
	public void parseJson(JSONObject json) {
		try {
			// Each key that is absent or JSON null falls back to 0 or an empty string instead of
			// throwing.
			code = json.isNull("a") ? 0 : json.getInt("a");
			username = json.isNull("b") ? "" : json.getString("b");
			password = json.isNull("c") ? "" : json.getString("c");
			msg = json.isNull("g") ? "" : json.getString("g");
			sign = json.isNull("d") ? "" : json.getString("d");
			ptbkey = json.isNull("f") ? "" : json.getString("f");

			// optString gives "" when "e" is missing, so a missing, empty or null "e" yields 0;
			// "e":"123" gives 123.
			logintime = "".equals(json.optString("e")) ? 0 : json.isNull("e") ? 0
					: json.getLong("e");

			certificate = json.isNull("show_realname_window") ? 0 : json
					.getInt("show_realname_window");

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	 @Override
	public String toString() {
		return "ResultCode [code=" + code + ", certificate=" + certificate
				+ ", idCardInfoJson=" + idCardInfoJson + ", data=" + data
				+ ", orderid=" + orderid + ", username=" + username
				+ ", password=" + password + ", sign=" + sign + ", logintime="
				+ logintime + ", msg=" + msg + ", ptbkey=" + ptbkey
				+ ", cpNewestVersionCode=" + cpNewestVersionCode
				+ ", cpNewestVersionUrl=" + cpNewestVersionUrl
				+ ", noticeTitle=" + noticeTitle + ", time=" + time + ", url="
				+ url + ", pictureUrl=" + pictureUrl + ", pushContentUrl="
				+ pushContentUrl + ", isCanGetGift=" + isCanGetGift
				+ ", channel_debug=" + channelDebug + "]";
	}

}
