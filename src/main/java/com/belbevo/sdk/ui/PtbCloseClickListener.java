/*
 * Closes the platform-coin payment screen: it dismisses the dialog if shown, releases PtbActivity
 * resources, finishes the activity, then asks ActivityRegistry to finish ChargeActivity, so both
 * screens close.
 */
package com.belbevo.sdk.ui;

import android.view.View;
import android.view.View.OnClickListener;

import com.belbevo.sdk.util.ActivityRegistry;

final class PtbCloseClickListener implements OnClickListener {
    final PtbActivity activity;

    PtbCloseClickListener(PtbActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onClick(View v) {
        if (activity.dialog.isShowing()) {
            activity.dialog.dismiss();
        }
        PtbActivity.releaseResources(activity);
        activity.finish();
        ActivityRegistry.getInstance().finishActivity("ChargeActivity");
    }
}
