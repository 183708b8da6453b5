package com.belbevo.sdk.util;

public interface ExitDialogCallback {
    /** Button Confirm CallBack Method */
	public void onConfirm();
	
	/** Dialog Cancel Callback Method */
    public void onCancel();

}
