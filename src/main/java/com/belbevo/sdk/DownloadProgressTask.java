/*
 * Polls the download manager for one download and reports to the SDK manager's handler: a what 1
 * message once the status is successful, and a progress percentage in the pro extra.
 */
package com.belbevo.sdk;

import android.app.DownloadManager;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;

import java.util.TimerTask;

final class DownloadProgressTask extends TimerTask {
	 DownloadProgressTask (YTSDKManager manager) {
		this.sdkManager = manager;
	}

	public final void run() {
		Cursor  cursor = this.sdkManager.downloadManager.query(this.sdkManager.query.setFilterById(this.sdkManager.id));
		Message message = new Message();
		Bundle  bundle = new Bundle();
		if(cursor != null && cursor.moveToFirst()) {
			if(cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
				message.what = 1;
				this.sdkManager.handler.sendMessage(message);
				this.sdkManager.task.cancel();
			}

			// Floats keep the ratio from truncating in integer division: 512 of 2048 bytes gives
			// 512 * 100 / 2048 = 25.
			int progress = (int)((float)cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR)) * 100.0F / (float)cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES)));
			bundle.putInt("pro", progress);
			// obtainMessage leaves what at 0, which is the handler's progress case.
			Message msg = this.sdkManager.handler.obtainMessage();
			msg.setData(bundle);
			this.sdkManager.handler.sendMessage(msg);
		}

		if (cursor != null) {
			cursor.close();
		}
	}

	final YTSDKManager sdkManager;
}
