package com.belbevo.sdk.ui;

import android.view.View;
import android.view.View.OnClickListener;

import com.belbevo.sdk.util.MResource;

/**
 * Serves the pay page's close icon, menu icon and pay button. Built once per ChargeActivity, so it
 * also fills the menu's two entries.
 */
final class ChargeClickListener implements OnClickListener {
	final ChargeActivity activity;

	ChargeClickListener(ChargeActivity activity) {
		this.activity = activity;
		activity.menuItems.add("充值记录");
		activity.menuItems.add("充值说明");
	}

	public final void onClick(View v) {
		int id = v.getId();
		if (id == MResource.getIdByName(activity, "id", "iv_close")) {
			activity.onBackPressed();
		} else if (id == MResource.getIdByName(activity, "id", "iv_ingame")) {
			activity.showMenu(v);
		} else if (id == MResource.getIdByName(activity, "id", "btn_goto_pay")) {
			activity.payChannel = activity.chargeLayout.payType;
			activity.startPay();
		}
	}
}
