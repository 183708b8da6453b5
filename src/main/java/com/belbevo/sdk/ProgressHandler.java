package com.belbevo.sdk;

import android.os.Handler;
import android.os.Message;

final class ProgressHandler extends Handler {
	ProgressHandler (YTSDKManager manager) {
		this.sdkManager = manager;
	}

	/**
	 * what 0 sets the progress from the pro extra. what 1 sets it to 100 and offers the install.
	 */
	public final void handleMessage(Message message) {
		switch (message.what) {
			case 0:
				int progress = message.getData().getInt("pro");
				this.sdkManager.pDialog.setProgress(progress);
				break;
			case 1:
				this.sdkManager.pDialog.setProgress(100);
				this.sdkManager.pDialog.showDownloadComplete();
		}

	}

	final YTSDKManager sdkManager;
}
