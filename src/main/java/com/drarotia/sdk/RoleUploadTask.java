/*
 * Uploads a game role's details to the server and, on success, chains the fetch of its server-side
 * times. doInBackground reads the role info, replaces null fields with fixed defaults, URL-encodes
 * them and posts them as JSON under one-letter keys, together with the static username and game
 * id. onPostExecute parses the reply, and only a status of 1 under key a starts a
 * RoleInfoFetchTask with this same task, role info and context.
 */
package com.drarotia.sdk;

import android.content.Context;
import android.os.AsyncTask;

import com.drarotia.sdk.core.HttpClient2;
import com.drarotia.sdk.log.Logger;
import com.drarotia.sdk.bean.RoleInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

final class RoleUploadTask extends AsyncTask<Void, Void, String> {
	/**
	 * Read by RoleInfoFetchTask, which stores the fetched times on this manager.
	 */
	final DYSDKManager manager;
	private final RoleInfo roleInfo;
	private final Context context;

	RoleUploadTask(DYSDKManager manager, RoleInfo info, Context context) {
		this.manager = manager;
		this.roleInfo = info;
		this.context = context;
	}

	private String uploadRoleInfo() {
		JSONObject roleInfoParams = new JSONObject();
		try {
			// A null getter result is replaced before encoding; with no server ID set, key a
			// carries "1".
			roleInfoParams.put("a", URLEncoder.encode(this.roleInfo.getServerID() == null ? "1" : this.roleInfo.getServerID(), "UTF_8"));
			roleInfoParams.put("b", URLEncoder.encode(this.roleInfo.getServerName() == null ? "OL" : this.roleInfo.getServerName(), "UTF_8"));
			roleInfoParams.put("c", URLEncoder.encode(this.roleInfo.getRoleName() == null ? "Kirito" : this.roleInfo.getRoleName(), "UTF_8"));
			roleInfoParams.put("d", URLEncoder.encode(this.roleInfo.getRoleID() == null ? "0" : this.roleInfo.getRoleID(), "UTF_8"));
			roleInfoParams.put("e", URLEncoder.encode(this.roleInfo.getRoleBalance() == null ? "0" : this.roleInfo.getRoleBalance(), "UTF_8"));
			roleInfoParams.put("f", URLEncoder.encode(this.roleInfo.getVipLevel() == null ? "0" : this.roleInfo.getVipLevel(), "UTF_8"));
			roleInfoParams.put("g", URLEncoder.encode(this.roleInfo.getRoleLevel() == null ? "1" : this.roleInfo.getRoleLevel(), "UTF_8"));
			roleInfoParams.put("h", URLEncoder.encode(this.roleInfo.getPartyName() == null ? "SAO" : this.roleInfo.getPartyName(), "UTF_8"));
			// The create-role flag goes in as a raw boolean and is not encoded.
			roleInfoParams.put("j", this.roleInfo.isCreateRole());
			roleInfoParams.put("k", URLEncoder.encode(DYSDKManager.username, "UTF_8"));
			roleInfoParams.put("l", URLEncoder.encode(DYSDKManager.gameid, "UTF_8"));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		Logger.info("roleInfo:" + roleInfoParams.toString());
		return HttpClient2.getInstance().post("http://jdk.gamesdk.example/roleinfo.php?type=complex", roleInfoParams.toString());
	}

	@Override
	protected final String doInBackground(Void... params) {
		return uploadRoleInfo();
	}

	@Override
	protected final void onPostExecute(String result) {
		// post returns an empty string rather than null on failure; JSONObject rejects that
		// string, and the catch below swallows the error.
		if (result != null) {
			try {
				JSONObject object = new JSONObject(result);
				// A reply of {"a":1,"b":"ok"} gives code 1 and starts the fetch; a missing a gives
				// -1, and nothing follows.
				int code = object.isNull("a") ? -1 : object.getInt("a");
				String msg = object.isNull("b") ? "" : object.getString("b");
				Logger.info("code:" + code + ", msg:" + msg);
				if (code == 1) {
					Logger.info("角色上传成功");
					new RoleInfoFetchTask(this, this.roleInfo, this.context).execute();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
