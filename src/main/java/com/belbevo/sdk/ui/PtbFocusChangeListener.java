/*
 * Focus listener bound to a PtbActivity; its onFocusChange body is empty, so focus changes trigger
 * nothing.
 */
package com.belbevo.sdk.ui;

import android.view.View;
import android.view.View.OnFocusChangeListener;

final class PtbFocusChangeListener implements OnFocusChangeListener {
    final PtbActivity activity;

    PtbFocusChangeListener(PtbActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onFocusChange(View v, boolean hasFocus) {
    }
}
