/*
 * Carries a successful login's username, sign, memkey and login time.
 */
package com.belbevo.sdk.domain;

public class LogincallBack {
	public String username, sign, memkey;
	public long logintime;
}
