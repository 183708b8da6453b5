/*
 * Callback that RealNameDialog invokes from its close button, just before it dismisses itself.
 */
package com.drarotia.sdk.dialog;

public interface CancelListener {
	void onCancel();
}
