/*
 * Carries out the logout dialog's outcomes for FloatClickListener. Dismissing shows the float
 * again, the gift and forum buttons hide it and open signed pages, and logout starts a LogoutTask.
 */
package com.belbevo.sdk.floatwindow;

import com.belbevo.sdk.YTAppService;
import com.belbevo.sdk.util.DialogActionCallback;

final class FloatMenuCallbackImpl implements DialogActionCallback {
    final FloatClickListener owner;

    FloatMenuCallbackImpl(FloatClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss() {
        FloatWindow.showIcon();
    }

    @Override
    public final void onOpenGift() {
        FloatWindow.hideIcon();
        owner.owner.openWebPage("福利中心", FloatWindow.buildWebUrl("http://api.example/float/giftList.php"));
    }

    @Override
    public final void onLogout() {
        // LogoutTask sets logoutInProgress while its request runs, so a second tap during that
        // time starts no new task. With no user set, nothing happens.
        if (YTAppService.userInfo != null && !owner.owner.logoutInProgress) {
            new LogoutTask(this).execute();
        }
    }

    @Override
    public final void onOpenBbs() {
        FloatWindow.hideIcon();
        owner.owner.openWebPage("论坛", FloatWindow.buildWebUrl("http://bbs.example/forum.php"));
    }
}
