/*
 * Callback handed to RandomNameTask in account mode; it holds only the register view.
 */
package com.belbevo.sdk.charge;

import com.belbevo.sdk.ui.UiCallback;

final class SendCodeListener implements UiCallback {

	SendCodeListener(RegisterView registerView) {
		this.registerView = registerView;
	}

	final RegisterView registerView;

}
