package com.belbevo.sdk;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;

import java.util.TimerTask;

/**
 * Timer task that polls the download manager for the tracked id and posts progress to the handler.
 */
final class DownloadProgressTask extends TimerTask {
	 DownloadProgressTask (YTSDKManager manager) {
		this.sdkManager = manager;
	}

	public final void run() {
		Cursor  cursor = this.sdkManager.downloadManager.query(this.sdkManager.query.setFilterById(new long[]{this.sdkManager.id}));
		Message message = new Message();
		Bundle  bundle = new Bundle();
		if(cursor != null && cursor.moveToFirst()) {
			// status 8: download finished
			if(cursor.getInt(cursor.getColumnIndex("status")) == 8) {
				message.what = 1;
				this.sdkManager.handler.sendMessage(message);
				// Stops further polling once the download finishes, but still posts a percentage
				// below.
				this.sdkManager.task.cancel();
			}

			// Percentage is bytes so far times 100 over the total size. For example, 512 of 2048
			// gives 25.
			int pro = (int)((float)cursor.getInt(cursor.getColumnIndex("bytes_so_far")) * 100.0F / (float)cursor.getInt(cursor.getColumnIndex("total_size")));
			bundle.putInt("pro", pro);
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
