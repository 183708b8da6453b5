/*
 * When the user accepts the update dialog, starts downloading the newest version through the
 * manager that owns the update check.
 */
package com.belbevo.sdk;

import com.drarotia.sdk.dialog.UpdateListener;
import com.belbevo.sdk.domain.ResultCode;

final class UpdateConfirmListener implements UpdateListener {

	private final ResultCode result;
	final UpdateCheckTask parentTask;

	UpdateConfirmListener(UpdateCheckTask parentTask, ResultCode result) {
		this.parentTask = parentTask;
		this.result = result;
	}

	@Override
	public final void onUpdate() {
		// initDownloadManager must run first, because the next lines read the manager's
		// downloadManager and request. The enqueue result is stored in id, and task.run() executes
		// on the calling thread.
		parentTask.manager.initDownloadManager(result.cpNewestVersionUrl);
		parentTask.manager.id = parentTask.manager.downloadManager.enqueue(parentTask.manager.request);
		parentTask.manager.pDialog.show();
		
		parentTask.manager.task.run();
	}
}
