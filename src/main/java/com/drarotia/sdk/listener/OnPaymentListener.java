package com.drarotia.sdk.listener;

/**
 * 支付回调接口
 * <p>
 * 实现支付回调接口，在您设置的支付监听器中，可以获取支付结果。
 */
public interface OnPaymentListener {

	/**
	 * 支付成功
	 * <p>
	 * 支付成功返回对象
	 * 
	 * @param result
	 *            支付成功返回对象
	 */
	void onPaySuccess(PaymentResult result);

	/**
	 * 支付失败
	 * <p>
	 * 支付失败之后实例化返回的对象
	 * 
	 * @param resultCode
	 *            返回的失败码
	 * @param resultMsg
	 *            返回的失败信息
	 * @param amount
	 *            支付金额
	 */
	void onPayFailure(int resultCode, String resultMsg, String amount);
}
