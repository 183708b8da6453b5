/*
 * Handles a dialog cancel by clearing both shared LoadingDialog dialogs and then reporting
 * onDismiss to the callback.
 */
package com.belbevo.sdk.util;

import android.content.DialogInterface;

/**
 * 对话框被取消时关闭所有对话框并回调onDismiss
 * 
 */
public class DialogCancelListener implements DialogInterface.OnCancelListener {

    private final DialogActionCallback listener;

    public DialogCancelListener(DialogActionCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Runs for back-press and outside-touch cancels as well as for explicit cancel calls.
        LoadingDialog.dismissAllDialogs();
        listener.onDismiss();
    }
}
