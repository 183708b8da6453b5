package com.drarotia.sdk.listener;

/**
 * 用户退出回调接口
 * <p>
 * 实现退出回调接口，在您设置的用户退出监听器中，可以获取退出结果。
 */
public interface OnExitListener {
	/**
	 * 退出成功
	 * <p>
	 * 退出成功回调
	 */
	void onSuccess();

	/**
	 * 退出失败
	 * <p>
	 * 退出失败回调
	 */
	void onFailure();
}
