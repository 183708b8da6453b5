/*
 * Caches one order row's text views, stored as the row's tag, so a recycled row skips repeated
 * findViewById lookups.
 */
package com.belbevo.sdk.charge;

import android.widget.TextView;

final class OrderItemViewHolder {

	TextView contentText;

	TextView moneyText;
	TextView payTypeText;

	TextView orderText;

	TextView detailText;

	TextView dateText;

	final OrderListAdapter adapter;

	OrderItemViewHolder(OrderListAdapter adapter) {
		this.adapter = adapter;
	}
}
