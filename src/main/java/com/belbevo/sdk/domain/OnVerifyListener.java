/*
 * Callback that receives a real-name query's code, message and JSON data.
 */
package com.belbevo.sdk.domain;

import org.json.JSONObject;

public interface OnVerifyListener {

	void onQuerySuccess(int code, String msg, JSONObject data);
}
