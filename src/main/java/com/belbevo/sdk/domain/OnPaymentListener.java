/*
 * Receives payment success info or a payment error message object.
 */
package com.belbevo.sdk.domain;

public interface OnPaymentListener {

	void paymentSuccess(PaymentCallbackInfo paymentCallbackInfo);

	void paymentError(PaymentErrorMsg paymentErrorMsg);

}
