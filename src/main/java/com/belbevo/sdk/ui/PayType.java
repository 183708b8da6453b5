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
	 * 平台币余额（如果有）
	 */
	public double balance = 0;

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
	PayType(String c, String label) {
		this.code = c;
		this.label = label;
	}

	/**
	 * 设置指定支付方式的余额
	 */
	public static void setAmountByCode(String code, double balance) {
		PayType[] values;
		for (PayType type : (values = PayType.values())) {
			// A null or unknown code matches nothing and leaves every balance unchanged.
			if (type.code.equals(code)) {
				type.balance = balance;
			}
		}
	}
}
