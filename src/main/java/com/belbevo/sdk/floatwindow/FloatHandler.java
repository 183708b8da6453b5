/*
 * Handles the delayed auto-hide message that FloatWindow.scheduleAutoHide posts with what 1. On
 * arrival it folds both menus and swaps the float icon to a docked drawable chosen by iconSide and
 * YTAppService.canGetGift. Messages with any other what value are ignored.
 */
package com.belbevo.sdk.floatwindow;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.belbevo.sdk.YTAppService;
import com.belbevo.sdk.util.MResource;

final class FloatHandler extends Handler {
    final FloatWindow owner;

    FloatHandler(FloatWindow owner) {
        this.owner = owner;
    }

    public final void handleMessage(Message msg) {
        switch (msg.what) {
            // 隐藏
            case 1:
                // removeFloat nulls floatView, so a message still queued after the window was
                // removed does nothing here.
                if (FloatWindow.windowManager != null && FloatWindow.floatView != null) {
                    owner.leftMenu.setVisibility(View.GONE);
                    owner.rightMenu.setVisibility(View.GONE);
                    owner.menuOpen = false;

                    // Side and gift state select among four drawables. For example, iconSide
                    // "left" with canGetGift true gives "dysdk_fload_left_red", and "right" with
                    // false gives "dysdk_fload_right".
                    if (FloatWindow.iconSide.equals("right")) {
                        if (YTAppService.canGetGift) {
                            owner.floatIcon.setImageResource(MResource.getIdByName(owner.context, "drawable",
                                    "dysdk_fload_right_red"));
                        } else {
                            owner.floatIcon.setImageResource(MResource.getIdByName(owner.context, "drawable",
                                    "dysdk_fload_right"));
                        }

                    } else {
                        if (YTAppService.canGetGift) {
                            owner.floatIcon.setImageResource(MResource.getIdByName(owner.context, "drawable",
                                    "dysdk_fload_left_red"));
                        } else {
                            owner.floatIcon.setImageResource(MResource.getIdByName(owner.context, "drawable",
                                    "dysdk_fload_left"));
                        }

                    }
                }
                break;

        }

    }

}
