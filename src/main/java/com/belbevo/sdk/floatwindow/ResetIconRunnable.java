/*
 * Posted on touch-down: it cancels the pending auto-hide message, which uses what 1 like
 * FloatWindow's hideMessageWhat, and restores the neutral "dysdk_fload" icon drawable.
 */
package com.belbevo.sdk.floatwindow;

import com.belbevo.sdk.util.MResource;

final class ResetIconRunnable implements Runnable {
    final FloatIconTouchListener owner;

    ResetIconRunnable(FloatIconTouchListener owner) {
        this.owner = owner;
    }

    public final void run() {
        owner.owner.handler.removeMessages(1);
        owner.owner.floatIcon.setImageResource(MResource.getIdByName(owner.owner.context, "drawable", "dysdk_fload"));
    }
}
