/*
 * Click listener that closes its NoticePopup, dismissing it and restoring the window's brightness.
 */
package com.belbevo.sdk.charge;

import android.view.View;

public final class NoticeCloseListener implements View.OnClickListener {
	final NoticePopup popup;

	public NoticeCloseListener(NoticePopup popup) {
		this.popup = popup;
	}

	@Override
	public final void onClick(View v) {
		popup.close();
	}
}
