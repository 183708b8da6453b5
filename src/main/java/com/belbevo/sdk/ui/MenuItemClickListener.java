package com.belbevo.sdk.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.belbevo.sdk.charge.ChargeDescView;
import com.belbevo.sdk.charge.OrderListDialog;

/**
 * Opens the menu entry's page on the activity's view stack: 0 the charge records, 1 the charge
 * description. The pages' back icons pop the stack (this listener is their click listener).
 */
final class MenuItemClickListener implements OnItemClickListener, View.OnClickListener {
	final ChargeActivity activity;

	MenuItemClickListener(ChargeActivity activity) {
		this.activity = activity;
	}

	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		activity.menuWindow.dismiss();
		if (position == 0) {
			OrderListDialog orderList = new OrderListDialog(activity);
			orderList.setBackClickListener(this);
			activity.pushView2Stack(orderList.getView());
		} else {
			ChargeDescView descView = new ChargeDescView(activity);
			descView.setBackClickListener(this);
			activity.pushView2Stack(descView.getRootView());
		}
	}

	public final void onClick(View v) {
		activity.popViewFromStack();
	}
}
