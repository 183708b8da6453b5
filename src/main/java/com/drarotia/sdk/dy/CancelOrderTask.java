/*
 * Posts the current order id from YTAppService as JSON to the order-cancel endpoint. Any exception
 * is printed and dropped, so a failed cancel never reaches the caller or the payment listener.
 */
package com.drarotia.sdk.dy;

import android.content.Context;

import com.belbevo.sdk.YTAppService;
import com.belbevo.sdk.util.ServerApi;

import org.json.JSONObject;

final class CancelOrderTask implements Runnable {
	private final Context context;
	final PaymentAdapter payment;

	CancelOrderTask(PaymentAdapter payment, Context context) {
		this.payment = payment;
		this.context = context;
	}

	@Override
	public final void run() {
		try {
			JSONObject json = new JSONObject();
			json.put("orderid", YTAppService.orderId);

			ServerApi.getInstance(context);
			ServerApi.postRequest("https://sdk.example/order/cannelOrder.php", json.toString());
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
