/*
 * Carries a successful payment's message and money amount.
 */
package com.belbevo.sdk.domain;

public class PaymentCallbackInfo {

	public String msg;

	public double money;

}
