package com.belbevo.sdk.util;

public interface DialogActionCallback {
    /** Button Dismiss CallBack Method */
    public void onDismiss();

    /** Forum button CallBack Method */
    public void onOpenBbs();

    /** Gift button CallBack Method */
    public void onOpenGift();
    
    /** Logout button CallBack Method */
    public void onLogout();
}
