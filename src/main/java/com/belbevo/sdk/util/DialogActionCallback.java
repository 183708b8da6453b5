package com.belbevo.sdk.util;

public interface DialogActionCallback {
    /** Button Dismiss CallBack Method */
    public void onDismiss();

    /** Button Switch CallBack Method */
    public void onSwitchAccount();

    /** Button Login CallBack Method */
    public void onRelogin();
    
    /** Button Exit CallBack Method */
    public void onExit();
}
