/*
 * Turns the manager's payment callbacks into calls on the game's listener, with the amounts
 * converted to strings. A failed payment first schedules a CancelOrderTask through MainHandler for
 * the current order. Only then does it report the code, message and amount to the game.
 */
package com.drarotia.sdk.dy;

import android.content.Context;

import com.drarotia.sdk.listener.PaymentResult;
import com.belbevo.sdk.domain.OnPaymentListener;
import com.belbevo.sdk.domain.PaymentCallbackInfo;
import com.belbevo.sdk.domain.PaymentErrorMsg;
import com.belbevo.sdk.util.MainHandler;

final class PaymentAdapter implements OnPaymentListener {
	private final Context context;
	private final com.drarotia.sdk.listener.OnPaymentListener listener;
	final DrarotiaSDK sdk;

	PaymentAdapter(DrarotiaSDK sdk, com.drarotia.sdk.listener.OnPaymentListener listener, Context context) {
		this.sdk = sdk;
		this.listener = listener;
		this.context = context;
	}

	@Override
	public final void paymentSuccess(PaymentCallbackInfo paymentCallbackInfo) {
		PaymentResult result = new PaymentResult();
		result.money = String.valueOf(paymentCallbackInfo.money);
		result.msg = paymentCallbackInfo.msg;
		listener.onPaySuccess(result);
	}

	@Override
	public final void paymentError(PaymentErrorMsg errorMsg) {
		// Scheduled before the failure is reported, and the cancel's outcome is not passed to the
		// listener.
		MainHandler.getInstance().execute(new CancelOrderTask(this, context));
		listener.onPayFailure(errorMsg.code, errorMsg.msg, String.valueOf(errorMsg.money));
	}
}
