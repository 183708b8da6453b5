/*
 * Asks the server for the channel's newest version and then chooses between an update prompt and
 * the notice popup. On code 1 it records the channel debug flag in YTAppService and compares the
 * local channel version with the server's. It then either shows an UpdateDialog wired to
 * UpdateConfirmListener or starts NoticeFetchTask. A null result or any other code does neither.
 */
package com.belbevo.sdk;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.drarotia.sdk.log.Logger;
import com.drarotia.sdk.dialog.UpdateDialog;
import com.belbevo.sdk.domain.ResultCode;
import com.belbevo.sdk.util.AppUtils;
import com.belbevo.sdk.util.ServerApi;

final class UpdateCheckTask extends AsyncTask {

	private final Context context;
	final YTSDKManager manager;

	UpdateCheckTask(YTSDKManager manager, Context context) {
		super();
		this.manager = manager;
		this.context = context;
	}

	protected final Object doInBackground(Object... params) {
		ServerApi.getInstance(this.context);
		return ServerApi.queryChannelVersion(this.context,
				YTAppService.appId, YTAppService.gameId, YTAppService.channelId);
	}

	@Override
	protected final void onPostExecute(Object result) {
		ResultCode resultCode = (ResultCode) result;
		if (resultCode != null && resultCode.code == 1) {
			Logger.info(resultCode.toString());
			if (resultCode.channelDebug == 1) {
				YTAppService.isChannelDebug = true;
			} else {
				YTAppService.isChannelDebug = false;
			}
			final String versionName = AppUtils.getChannelVersion(this.context);
			// The local version must be a decimal integer string, or Integer.parseInt throws
			// NumberFormatException; an empty value maps to -1.
			final int localVersionInt = !TextUtils.isEmpty(versionName) ? Integer.parseInt(versionName) : -1;
			Logger.info("queryUpdateAndNotice onPostExecute code = 1.." + "cpNewestVersionCode ="
					+ resultCode.cpNewestVersionCode + "...localVersionInt =" + localVersionInt);
			// The notice is fetched when there is no download URL, the local version is unknown,
			// or the local version is already current. With a URL, a local "5" against newest 7
			// opens the dialog, while a local "7" fetches the notice.
			if (TextUtils.isEmpty(resultCode.cpNewestVersionUrl) || localVersionInt < 0
					|| localVersionInt >= resultCode.cpNewestVersionCode) {
				new NoticeFetchTask(this, this.context).execute();
			} else {
				new UpdateDialog(this.context, new UpdateConfirmListener(this, resultCode)).show();
			}
		}
		
	}
}
