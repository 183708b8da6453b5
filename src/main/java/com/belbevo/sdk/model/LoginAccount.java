/*
 * Plain result holder whose code starts at -1 until assigned.
 */
package com.belbevo.sdk.model;

public final class LoginAccount {

	public String orderId;
	public String data;
	public int code = -1;
	public String msg;
}
