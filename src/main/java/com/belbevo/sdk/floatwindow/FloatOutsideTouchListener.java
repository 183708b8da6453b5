/*
 * Collapses both menus when a touch lands outside the float window and restarts the four-second
 * auto-hide timer.
 */
package com.belbevo.sdk.floatwindow;

import android.view.MotionEvent;
import android.view.View;

final class FloatOutsideTouchListener implements View.OnTouchListener {
    final FloatWindow owner;

    FloatOutsideTouchListener(FloatWindow owner) {
        this.owner = owner;
    }

    public final boolean onTouch(View v, MotionEvent event) {
        // 点击浮窗外部区域时收起菜单
        if (MotionEvent.ACTION_OUTSIDE == event.getAction()) {
            owner.rightMenu.setVisibility(View.GONE);
            owner.leftMenu.setVisibility(View.GONE);
            owner.menuOpen = false;
            owner.scheduleAutoHide();
        }
        return false;
    }
}
