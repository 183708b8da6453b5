/*
 * Feeds the owning OrderListDialog's orderList to a list view, one AccountInfo per row. It reads
 * that list live, so getCount and getItem reflect whatever the dialog has loaded so far. Rows are
 * inflated once and then recycled through the OrderItemViewHolder kept in each view's tag.
 */
package com.belbevo.sdk.charge;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belbevo.sdk.domain.AccountInfo;
import com.belbevo.sdk.util.MResource;

final class OrderListAdapter extends BaseAdapter {

	final OrderListDialog owner;

	OrderListAdapter(OrderListDialog owner) {
		this.owner = owner;
	}

	@Override
	public final int getCount() {
		return owner.orderList.size();
	}

	@Override
	public final Object getItem(int position) {
		return owner.orderList.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The row position serves as the item ID.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		OrderItemViewHolder viewHolder;
		AccountInfo account = (AccountInfo) owner.orderList.get(position);
		// A null convertView means a fresh row, so the layout is inflated and its views are looked
		// up once. A recycled row takes its holder back from the tag instead.
		if (convertView == null) {
			convertView = owner.inflater.inflate(MResource.getIdByName(owner.context,
					"layout", "dysdk_ttw_order_item"), null);
			viewHolder = new OrderItemViewHolder(this);
			viewHolder.contentText = (TextView) convertView.findViewById(MResource.getIdByName(
					owner.context, "id", "tv_text"));

			viewHolder.moneyText = (TextView) convertView.findViewById(MResource.getIdByName(
					owner.context, "id", "tv_money"));
			viewHolder.payTypeText = (TextView) convertView.findViewById(MResource.getIdByName(
					owner.context, "id", "tv_paytype"));
			viewHolder.orderText = (TextView) convertView.findViewById(MResource.getIdByName(
					owner.context, "id", "tv_order"));
			viewHolder.detailText = (TextView) convertView.findViewById(MResource.getIdByName(
					owner.context, "id", "tv_detail"));

			viewHolder.dateText = (TextView) convertView.findViewById(MResource.getIdByName(
					owner.context, "id", "tv_date"));
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (OrderItemViewHolder) convertView.getTag();
		}

		// Money gets a yuan suffix and a trailing space: 30 shows as "30元 ".
		viewHolder.moneyText.setText(new StringBuilder(String.valueOf(account.money)).append("元 ")
				.toString());

		// Every row shows the same orderDetail text taken from the owner.
		viewHolder.detailText.setText(owner.orderDetail);
		viewHolder.orderText.setText(account.orderNumber);
		viewHolder.payTypeText.setText(account.payType);
		viewHolder.dateText.setText(account.createTime);
		return convertView;
	}
}
