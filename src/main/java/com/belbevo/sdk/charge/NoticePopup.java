/*
 * Holds a notice's view and popup together with the window it dims. close dismisses the popup if
 * one is set and in every case restores alpha.
 */
package com.belbevo.sdk.charge;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 公告弹窗，显示时窗口变暗，关闭时恢复
 */
public final class NoticePopup {
	public View popupView;
	public PopupWindow popupWindow;
	public Window window;

	public final void close() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
		restoreAlpha();
	}

	final void restoreAlpha() {
		// window must be set first, or this throws.
		WindowManager.LayoutParams attributes = window.getAttributes();
		attributes.alpha = 1.0F;
		window.setAttributes(attributes);
	}
}
