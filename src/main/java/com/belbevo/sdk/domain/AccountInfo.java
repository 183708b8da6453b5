/*
 * Holds an account record's money, order number, pay type and creation time.
 */
package com.belbevo.sdk.domain;

public final class AccountInfo {
	public String money, orderNumber, payType, createTime;
}
