/*
 * Asks the server for a role's creation and level-up times once its upload has succeeded.
 * doInBackground builds and posts the request on a background thread, and onPostExecute reads the
 * reply on the main thread. On status 0 it writes both times onto the manager reached through the
 * upload task, copies them into the role info, and hands that role info to the channel's
 * updateGameRoleData.
 */
package com.drarotia.sdk;

import android.content.Context;
import android.os.AsyncTask;

import com.drarotia.sdk.core.HttpClient2;
import com.drarotia.sdk.log.Logger;
import com.drarotia.sdk.bean.RoleInfo;
import com.drarotia.sdk.bean.RoleInfoResponse;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

final class RoleInfoFetchTask extends AsyncTask<Void, Void, RoleInfoResponse> {
	/**
	 * Kept so the reply handler can reach the manager through uploadTask.manager.
	 */
	final RoleUploadTask uploadTask;
	private final RoleInfo roleInfo;
	private final Context context;

	RoleInfoFetchTask(RoleUploadTask uploadTask, RoleInfo info, Context context) {
		this.uploadTask = uploadTask;
		this.roleInfo = info;
		this.context = context;
	}

	private RoleInfoResponse fetchRoleInfo() {
		JSONObject params = new JSONObject();
		try {
			// Encoding runs before any put, so if it throws, the request goes out with no keys at
			// all.
			String serverName = URLEncoder.encode(this.roleInfo.getServerName(), "UTF_8");
			params.put("gameid", DYSDKManager.gameid);
			params.put("servername", serverName);
			params.put("roleid", this.roleInfo.getRoleID());
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		RoleInfoResponse response = new RoleInfoResponse();
		// a reply that isn't JSON keeps this failure code
		response.code = -1;
		// post yields an empty string when the network call fails; that text fails to parse, so
		// the code stays -1.
		String body = HttpClient2.getInstance().post("http://jdk.gamesdk.example/getroleinfo.php", params.toString());
		try {
			JSONObject object = new JSONObject(body);
			response.code = object.isNull("status") ? -1 : object.getInt("status");
			// stays empty if the response carries no data object
			response.data = new JSONObject();
			response.data = object.getJSONObject("data");
			Logger.info(response.data.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}

	@Override
	protected final RoleInfoResponse doInBackground(Void... params) {
		return fetchRoleInfo();
	}

	@Override
	protected final void onPostExecute(RoleInfoResponse response) {
		// Only status 0 counts as success here, unlike the value 1 that the upload reply uses
		// under key a.
		if ((response != null) && (response.code == 0)) {
			try {
				// isNull is true for a missing key as well as for a JSON null, so either case
				// gives an empty string.
				this.uploadTask.manager.createRoleTime = (response.data.isNull("create_time") ? "" : response.data.getString("create_time"));
				this.uploadTask.manager.levelUpTime = (response.data.isNull("now_time") ? "" : response.data.getString("now_time"));
				Logger.info("请求角色时间信息成功:createRoleTime:" + this.uploadTask.manager.createRoleTime + ",levelUpTime:" + this.uploadTask.manager.levelUpTime);
				this.roleInfo.setRoleCreateTime(this.uploadTask.manager.createRoleTime);
				this.roleInfo.setRoleLevelUpTime(this.uploadTask.manager.levelUpTime);
				// Called last so the channel receives a role info that already carries both times.
				DYSDKManager.channel_sdk.updateGameRoleData(this.context, this.roleInfo);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			Logger.info("请求角色时间信息失败:" + response.code + "," + response.message);
		}
	}
}
