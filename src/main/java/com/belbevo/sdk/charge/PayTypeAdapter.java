/*
 * Adapts YTAppService.payChannels to rows of the payment grid. getView reuses rows through a
 * ViewHolder tag, writes each channel's label and sets the icon for the "alipay" and "wxpay"
 * types. Drawing the row that matches the owner's payType also updates the shared PayType
 * selection flags and, when discounts are shown, the owner's price text, so those values change
 * only when the grid redraws.
 */
package com.belbevo.sdk.charge;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbevo.sdk.YTAppService;
import com.belbevo.sdk.domain.ResultInfo;
import com.belbevo.sdk.ui.PayType;
import com.belbevo.sdk.util.MResource;

/**
 * Draws YTAppService.payChannels. The row whose type equals owner.payType gets the check mark and
 * also sets the PayType flags and the price text.
 */
final class PayTypeAdapter extends BaseAdapter {
	final ChargeView owner;
	private LayoutInflater inflater;

	public PayTypeAdapter(ChargeView owner) {
		this.owner = owner;
		this.inflater = (LayoutInflater) owner.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public final int getCount() {
		// A null channel list gives an empty grid instead of throwing.
		return YTAppService.payChannels == null ? 0
				: YTAppService.payChannels.size();
	}

	@Override
	public final Object getItem(int position) {
		return YTAppService.payChannels.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Views are looked up once per inflated row and cached in a ViewHolder tag; recycled rows
		// skip the findViewById calls.
		if (convertView == null) {
			convertView = this.inflater.inflate(MResource.getIdByName(
					owner.context, "layout", "dysdk_sdk_charge_item"), null);

			viewHolder = new ViewHolder();
			viewHolder.payIcon = (ImageView) convertView
					.findViewById(MResource.getIdByName(owner.context, "id",
							"img_alipay"));
			viewHolder.checkIcon = (ImageView) convertView
					.findViewById(MResource.getIdByName(owner.context, "id",
							"img_check_pay"));
			viewHolder.payTypeText = (TextView) convertView
					.findViewById(MResource.getIdByName(owner.context, "id",
							"tv_pay_type"));

			convertView.setTag(viewHolder);
		}

		viewHolder = (ViewHolder) convertView.getTag();
		ResultInfo payTypeInfo = (ResultInfo) YTAppService.payChannels
				.get(position);
		Resources resources = owner.context.getResources();

		viewHolder.payTypeText.setText(payTypeInfo.label);
		// Cleared first, since a recycled view may still show another row's check and icon.
		viewHolder.checkIcon.setVisibility(View.GONE);
		viewHolder.payIcon.setBackgroundDrawable(null);

		// A type other than the two below keeps its label but gets no icon and never shows the
		// check mark.
		if (payTypeInfo.type.equals("alipay")) {
			if (owner.payType.equals("alipay")) {
				viewHolder.checkIcon.setVisibility(View.VISIBLE);

				// With payType "alipay", discounts shown and an ALIPAY amount of 6, the text reads
				// "实际支付:6元".
				if (owner.discountShown) {
					owner.discountedPriceText.setText("实际支付:"
							+ PayType.ALIPAY.amount + "元");
				}

				// Exactly one flag is left true, matching the checked row.
				PayType.DYPTB.selected = false;
				PayType.ALIPAY.selected = true;
				PayType.WXPAY.selected = false;
			}
			Drawable alipayDrawable = resources.getDrawable(MResource
					.getIdByName(owner.context, "drawable",
							"dysdk_sdk_alipay"));
			viewHolder.payIcon.setBackgroundDrawable(alipayDrawable);
		} else if (payTypeInfo.type.equals("wxpay")) {
			if (owner.payType.equals("wxpay")) {
				viewHolder.checkIcon.setVisibility(View.VISIBLE);

				if (owner.discountShown) {
					owner.discountedPriceText.setText("实际支付:"
							+ PayType.WXPAY.amount + "元");
				}

				// Mirrors the Alipay branch, with WXPAY as the only flag left true.
				PayType.DYPTB.selected = false;
				PayType.ALIPAY.selected = false;
				PayType.WXPAY.selected = true;
			}
			Drawable wxpayDrawable = resources.getDrawable(MResource
					.getIdByName(owner.context, "drawable", "dysdk_sdk_wx"));
			viewHolder.payIcon.setBackgroundDrawable(wxpayDrawable);
		}

		return convertView;
	}

}
