/*
 * On cancel of the exit dialog, closes both shared LoadingDialog dialogs and reports onCancel to
 * the ExitDialogCallback.
 */
package com.belbevo.sdk.util;

import android.content.DialogInterface;

public class ExitDialogCancelListener implements DialogInterface.OnCancelListener {

    private final ExitDialogCallback listener;

    public ExitDialogCancelListener(ExitDialogCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        LoadingDialog.dismissAllDialogs();
        listener.onCancel();
    }
}
