/*
 * Routes each click on the floating widget to an action by comparing the clicked view's id with
 * the views held by the owning FloatWindow. The dock icon opens or closes a menu, and the collapse
 * icons close it. Four menu entries hide the widget and open a web page. The logout entry builds a
 * dialog whose buttons and cancel all report to one FloatMenuCallbackImpl. Menu state lives in
 * owner.menuOpen, which FloatHandler, FloatIconTouchListener and FloatOutsideTouchListener also
 * reset.
 */
package com.belbevo.sdk.floatwindow;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.belbevo.sdk.YTAppService;
import com.belbevo.sdk.util.DialogButtonClickListener;
import com.belbevo.sdk.util.DialogCancelListener;
import com.belbevo.sdk.util.LoadingDialog;
import com.belbevo.sdk.util.MResource;

final class FloatClickListener implements View.OnClickListener {
    final FloatWindow owner;

    FloatClickListener(FloatWindow owner) {
        this.owner = owner;
    }

    public final void onClick(View v) {
        // 按钮点击
        if (v.getId() == this.owner.floatIcon.getId()) {
            // When iconSide is "right", leftMenu opens; any other value opens rightMenu. Closing
            // hides both menus, so it does not matter which one was open.
            if (!this.owner.menuOpen) {
                if (FloatWindow.iconSide.equals("right")) {
                    this.owner.leftMenu.setVisibility(View.VISIBLE);
                } else {
                    this.owner.rightMenu.setVisibility(View.VISIBLE);
                }
                this.owner.menuOpen = true;
            } else {
                this.owner.leftMenu.setVisibility(View.GONE);
                this.owner.rightMenu.setVisibility(View.GONE);
                this.owner.menuOpen = false;
            }
            // The gift icons are refreshed on every icon click, whether it opens or closes the
            // menu. A change in YTAppService.canGetGift after construction therefore shows the
            // next time the menu is toggled; while it is true the red drawable is used.
            if (YTAppService.canGetGift) {
                this.owner.leftGiftIcon.setImageResource(MResource.getIdByName(this.owner.context, "drawable",
                        "dysdk_float_gift_bg_red"));
                this.owner.rightGiftIcon.setImageResource(MResource.getIdByName(this.owner.context, "drawable",
                        "dysdk_float_gift_bg_red"));
            } else {
                this.owner.leftGiftIcon.setImageResource(MResource.getIdByName(this.owner.context, "drawable",
                        "dysdk_float_gift_bg"));
                this.owner.rightGiftIcon.setImageResource(MResource.getIdByName(this.owner.context, "drawable",
                        "dysdk_float_gift_bg"));
            }
        } else if (v.getId() == this.owner.leftItemIcon.getId() || v.getId() == this.owner.rightItemIcon.getId()) {
            // 按钮点击
            this.owner.leftMenu.setVisibility(View.GONE);
            this.owner.rightMenu.setVisibility(View.GONE);
            this.owner.menuOpen = false;
        } else if (v.getId() == this.owner.leftUserItem.getId() || v.getId() == this.owner.rightUserItem.getId()) {
            // The whole float view is hidden before the page launches; nothing in this branch
            // shows it again.
            FloatWindow.hideIcon();
            // buildWebUrl reads YTAppService.userInfo.username, so a user must be set before this
            // entry is tapped.
            owner.openWebPage("用户中心", FloatWindow.buildWebUrl("http://api.example/float/user.php"));
        } else if (v.getId() == this.owner.leftGiftItem.getId() || v.getId() == this.owner.rightGiftItem.getId()) {
            FloatWindow.hideIcon();
            owner.openWebPage("福利中心", FloatWindow.buildWebUrl("http://api.example/float/giftList.php"));

        } else if (v.getId() == this.owner.leftServerItem.getId() || v.getId() == this.owner.rightServerItem.getId()) {
            FloatWindow.hideIcon();
            // Unlike the other entries, this address is passed without buildWebUrl, so no user
            // name, time or signature is appended.
            owner.openWebPage("客服中心", "http://api.example/float/kefu.php");

        } else if (v.getId() == this.owner.leftBbsItem.getId() || v.getId() == this.owner.rightBbsItem.getId()) {
            FloatWindow.hideIcon();
            owner.openWebPage("论坛", FloatWindow.buildWebUrl("http://bbs.example/forum.php"));
        } else if (v.getId() == this.owner.leftLogoutItem.getId() || v.getId() == this.owner.rightLogoutItem.getId()) {
            FloatWindow.hideIcon();
            // The dialog is built on appContext, the context last passed to
            // FloatWindow.getInstance, and not on the application context kept in owner.context.
            Context context = FloatWindow.appContext;
            FloatMenuCallbackImpl callback = new FloatMenuCallbackImpl(this);
            // 退出账号对话框
            LoadingDialog.primaryDialog = new Dialog(context, MResource.getIdByName(context, "style", "MyDialog"));
            View dialogView = LayoutInflater.from(context).inflate(
                    MResource.getIdByName(context, "layout", "dysdk_ttw_logout_dialog"), null);
            LoadingDialog.firstButton = (Button) dialogView.findViewById(MResource.getIdByName(context,
                    "id", "btn_close"));
            LoadingDialog.secondButton = (Button) dialogView.findViewById(MResource.getIdByName(context,
                    "id", "btn_bbs"));
            LoadingDialog.thirdButton = (Button) dialogView.findViewById(MResource.getIdByName(context,
                    "id", "btn_gift"));
            LoadingDialog.fourthButton = (Button) dialogView.findViewById(MResource.getIdByName(context,
                    "id", "btn_exit"));
            // One listener serves all four buttons. It and the cancel listener share the same
            // callback, so every dialog outcome ends in a FloatMenuCallbackImpl method.
            DialogButtonClickListener buttonListener = new DialogButtonClickListener(callback);
            LoadingDialog.firstButton.setOnClickListener(buttonListener);
            LoadingDialog.secondButton.setOnClickListener(buttonListener);
            LoadingDialog.thirdButton.setOnClickListener(buttonListener);
            LoadingDialog.fourthButton.setOnClickListener(buttonListener);
            LoadingDialog.primaryDialog.setCancelable(true);
            LoadingDialog.primaryDialog.setOnCancelListener(new DialogCancelListener(callback));
            // The back key can cancel the dialog through DialogCancelListener, but touches outside
            // the dialog are ignored.
            LoadingDialog.primaryDialog.setCanceledOnTouchOutside(false);
            LoadingDialog.primaryDialog.setContentView(dialogView);
            LoadingDialog.primaryDialog.getWindow().setGravity(Gravity.CENTER);
            if (LoadingDialog.primaryDialog != null && !LoadingDialog.primaryDialog.isShowing()) {
                LoadingDialog.primaryDialog.show();
                // The size is applied only after show(), once the dialog's window is on screen.
                LoadingDialog.setDialogSize(context, LoadingDialog.primaryDialog);
            }
        }

    }
}
