/*
 * Carries a payment's returned message and its money amount as public strings.
 */
package com.drarotia.sdk.listener;

/**
 * 支付结果，支付成功后通过OnPaymentListener的onPaySuccess()方法返回此对象。
 */
public class PaymentResult {

	/** 返回的信息 */
	public String msg;
	public String money;
}
