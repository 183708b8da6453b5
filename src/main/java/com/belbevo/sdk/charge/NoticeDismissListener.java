/*
 * When the popup window is dismissed, sets the dimmed window's alpha back through the notice
 * popup.
 */
package com.belbevo.sdk.charge;

import android.widget.PopupWindow;

public final class NoticeDismissListener implements PopupWindow.OnDismissListener {
	final NoticePopup popup;

	public NoticeDismissListener(NoticePopup popup) {
		this.popup = popup;
	}

	@Override
	public final void onDismiss() {
		popup.restoreAlpha();
	}
}
