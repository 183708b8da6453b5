/*
 * Moves the float window with the finger, and on release snaps it to the nearer screen edge and
 * restarts the auto-hide timer. A press posts ResetIconRunnable, which cancels any pending hide
 * first. Every branch returns false, so the touch is not consumed and the icon's click listener
 * still fires on a tap.
 */
package com.belbevo.sdk.floatwindow;

import android.view.MotionEvent;
import android.view.View;

final class FloatIconTouchListener implements View.OnTouchListener {
    final FloatWindow owner;

    FloatIconTouchListener(FloatWindow owner) {
        this.owner = owner;
    }

    public final boolean onTouch(View view, MotionEvent event) {
        int rawX;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                owner.handler.post(new ResetIconRunnable(this));
                break;
            case MotionEvent.ACTION_MOVE:
                FloatWindow.layoutParams.alpha = 10.0f;
                // Window gravity is CENTER_VERTICAL|RIGHT, so x counts from the right edge.
                // Example: screenWidth 1080, rawX 300 and icon width 100 give x = 1080 - 300 - 50
                // = 730, which puts the icon's centre under the finger.
                FloatWindow.layoutParams.x = owner.screenWidth - (int) event.getRawX()
                        - owner.floatIcon.getMeasuredWidth() / 2;
                // y is an offset from the vertical centre. statusBarHeight is -1 when its lookup
                // failed, and -1 / 2 is 0 in integer division, so the correction then drops out.
                FloatWindow.layoutParams.y = (int) event.getRawY() + owner.statusBarHeight / 2
                        - owner.screenHeight / 2 - owner.floatIcon.getMeasuredHeight() / 2;
                System.out.println("wmParams.x" + FloatWindow.layoutParams.x);
                FloatWindow.windowManager.updateViewLayout(FloatWindow.floatView, FloatWindow.layoutParams);
                break;
            case MotionEvent.ACTION_UP:
                owner.leftMenu.setVisibility(View.GONE);
                owner.rightMenu.setVisibility(View.GONE);
                rawX = (int) event.getRawX();
                // 松手后贴靠到最近的一侧
                if (rawX + owner.floatIcon.getMeasuredWidth() / 2 < owner.screenWidth / 2) {
                    FloatWindow.layoutParams.x = owner.screenWidth;
                    FloatWindow.iconSide = "left";
                } else {
                    FloatWindow.layoutParams.x = 0;
                    FloatWindow.iconSide = "right";
                }
                FloatWindow.windowManager.updateViewLayout(FloatWindow.floatView, FloatWindow.layoutParams);
                owner.scheduleAutoHide();
                break;
        }
        return false;
    }
}
