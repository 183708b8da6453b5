package com.belbevo.sdk.ui;

/**
 * 支付方式
 *
 */
public enum PayType {
	DYPTB("ttb", ""),
	/**
	 * 微信支付
	 */
	WXPAY("wxpay", ""),
	/**
	 * 支付宝支付
	 */
	ALIPAY("zfb", "");
	/**
	 * 支付方式对应的标号
	 */
	public String code;

	/**
	 * 该支付方式的实际支付金额
	 */
	public double amount = 0;

	/**
	 * These fields live on shared enum constants, so changes are seen process-wide.
	 */
	public boolean selected;
	/**
	 * 支付方式标签
	 */
	public String label;
	
	/**
	 * 构造函数
	 */
	PayType(String code, String label) {
		this.code = code;
		this.label = label;
	}

	/**
	 * 设置指定支付方式的金额
	 */
	public static void setAmountByCode(String code, double amount) {
		for (PayType type : PayType.values()) {
			// A null or unknown code matches nothing and leaves every amount unchanged.
			if (type.code.equals(code)) {
				type.amount = amount;
			}
		}
	}
}
