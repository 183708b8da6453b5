/*
 * Carries a failed payment's message, money amount and error code.
 */
package com.belbevo.sdk.domain;

public class PaymentErrorMsg {
	public String msg;
	public double money;
	public int code;
}
