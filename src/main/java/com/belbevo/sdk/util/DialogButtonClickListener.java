/*
 * Routes clicks to a DialogActionCallback by comparing the clicked view's id with the first four
 * buttons held in LoadingDialog's static fields. On a match, both shared dialogs are dismissed
 * before the matching callback runs.
 */
package com.belbevo.sdk.util;

import android.view.View;

/**
 * 使用OnClickListener的方式来监听button的点击操作
 * 
 */
public class DialogButtonClickListener implements View.OnClickListener {

    private final DialogActionCallback listener;

    public DialogButtonClickListener(DialogActionCallback listener) {
        this.listener = listener;
    }
    
    @Override
    public void onClick(View view) {
        // The checks are separate ifs, so buttons sharing an id would fire every matching
        // callback, and unset buttons are skipped. Because dismissAllDialogs also cancels, any
        // cancel listener attached to those dialogs runs before the callback here.
        if (null != LoadingDialog.firstButton && view.getId() == LoadingDialog.firstButton.getId()){
            LoadingDialog.dismissAllDialogs();
            listener.onDismiss();
        }
        if (null != LoadingDialog.secondButton && view.getId() == LoadingDialog.secondButton.getId()){
            LoadingDialog.dismissAllDialogs();
            listener.onOpenBbs();
        }
        if (null != LoadingDialog.thirdButton && view.getId() == LoadingDialog.thirdButton.getId()){
            LoadingDialog.dismissAllDialogs();
            listener.onOpenGift();
        }
        if (null != LoadingDialog.fourthButton && view.getId() == LoadingDialog.fourthButton.getId()){
            LoadingDialog.dismissAllDialogs();
            listener.onLogout();
        }
    
    }
}
