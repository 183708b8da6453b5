/*
 * Handles the exit dialog's buttons by id. The first button only closes the dialogs. The fifth
 * detaches the primary dialog's cancel listener, closes the dialogs, reports onConfirm and then
 * finishes the activity stored in LoadingDialog.activity.
 */
package com.belbevo.sdk.util;

import android.view.View;

public class ExitDialogClickListener implements View.OnClickListener {

    private final ExitDialogCallback listener;

    public ExitDialogClickListener(ExitDialogCallback listener) {
        this.listener = listener;
    }
    
    @Override
    public void onClick(View view) {
        if (null != LoadingDialog.firstButton && view.getId() == LoadingDialog.firstButton.getId()){
            LoadingDialog.dismissAllDialogs();
        }
        if (null != LoadingDialog.fifthButton && view.getId() == LoadingDialog.fifthButton.getId()){
            // dismissAllDialogs also cancels, which would report onCancel after onConfirm
            LoadingDialog.primaryDialog.setOnCancelListener(null);
            LoadingDialog.dismissAllDialogs();
            listener.onConfirm();
            // LoadingDialog.activity must have been assigned before the confirm click reaches this
            // line.
            LoadingDialog.activity.finish();
        }
    
    }
}
