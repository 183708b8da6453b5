/*
 * Maps the manager's exit dialog callbacks to the game's listener: confirm becomes onSuccess and
 * cancel becomes onFailure.
 */
package com.drarotia.sdk.dy;

import com.drarotia.sdk.listener.OnExitListener;
import com.belbevo.sdk.util.ExitDialogCallback;

final class ExitAdapter implements ExitDialogCallback {
	private final OnExitListener listener;
	final DrarotiaSDK sdk;

	ExitAdapter(DrarotiaSDK sdk, OnExitListener exitListener) {
		this.sdk = sdk;
		this.listener = exitListener;
	}

	@Override
	public final void onConfirm() {
		listener.onSuccess();
	}

	@Override
	public final void onCancel() {
		listener.onFailure();
	}
}
