/*
 * Handles taps on the payment grid by storing the tapped channel's type as the owner's payType and
 * asking the adapter to redraw, so the check mark, PayType flags and price text follow the new
 * choice.
 */
package com.belbevo.sdk.charge;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.belbevo.sdk.YTAppService;
import com.belbevo.sdk.domain.ResultInfo;

final class ChargeItemClickListener implements OnItemClickListener {
	final ChargeView owner;

	ChargeItemClickListener(ChargeView owner) {
		this.owner = owner;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		// position indexes YTAppService.payChannels directly. type is the channel key compared in
		// PayTypeAdapter.
		owner.payType = ((ResultInfo) YTAppService.payChannels.get(position)).type;
		owner.payGridAdapter.notifyDataSetChanged();
	}
}
