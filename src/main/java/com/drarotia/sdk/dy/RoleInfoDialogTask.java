/*
 * Shows the role data's toString in an alert with one button that just closes it. DrarotiaSDK
 * posts it to the UI thread while in channel debug mode.
 */
package com.drarotia.sdk.dy;

import android.app.AlertDialog;
import android.content.Context;

import com.drarotia.sdk.bean.RoleInfo;

final class RoleInfoDialogTask implements Runnable {
	private final Context context;
	private final RoleInfo info;
	final DrarotiaSDK sdk;

	RoleInfoDialogTask(DrarotiaSDK sdk, Context context, RoleInfo info) {
		this.sdk = sdk;
		this.context = context;
		this.info = info;
	}

	@Override
	public final void run() {
		new AlertDialog.Builder(context).setTitle("角色更新信息").setMessage(info.toString()).setPositiveButton(
				"确定", null).create().show();
	}
}
