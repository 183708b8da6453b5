/*
 * Fetches customer service contact details for the app id and stores them in the service's static
 * fields, using fixed defaults for each absent or null key.
 */
package com.belbevo.sdk;

import com.drarotia.sdk.log.Logger;
import com.belbevo.sdk.util.ServerApi;

import org.json.JSONObject;

final class ServiceInfoFetcher implements Runnable {
	final YTSDKManager sdkManager;

	ServiceInfoFetcher(YTSDKManager manager) {
		this.sdkManager = manager;
	}

	/**
	 * 查询客服信息
	 */
	public final void run() {
		ServerApi.getInstance(YTSDKManager.appContext);
		try {
			Logger.info("获取qq与tel");
			JSONObject request = new JSONObject();
			request.put("a", YTAppService.appId);
			String response = ServerApi.readGzipResponse(ServerApi
					.postRequest("http://sdk.example/getKefu.php",
							request.toString()));
			// A null gzip read ends the run and leaves the previous static values as they were.
			if (response == null) {
				return;
			}
			JSONObject result = new JSONObject(response);
			// The data field is itself a JSON string, so it is parsed a second time.
			String info = result.getString("data");
			JSONObject data = new JSONObject(info);
			YTAppService.servicePhone = data.isNull("a") ? "0000-00000000"
					: data.getString("a");
			YTAppService.serviceQq = data.isNull("b") ? "10000000"
					: data.getString("b");
			YTAppService.serviceLevel = data.isNull("c") ? 10 : data
					.getInt("c");
			YTAppService.serviceNote = data.isNull("d") ? "" : data
					.getString("d");
			YTAppService.serviceMode = data.isNull("e") ? 0 : data
					.getInt("e");
		} catch (Exception e) {
			// On failure only phone and QQ are reset; level, note and mode keep their earlier
			// values.
			YTAppService.servicePhone = "0000-00000000";
			YTAppService.serviceQq = "10000000";
			e.printStackTrace();
		}

		return;
	}
}
