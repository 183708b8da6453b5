package com.drarotia.sdk.listener;

/**
 * 用户登出回调接口
 * <p>
 * 在您设置的用户登出监听器中，可以获取用户登出结果。
 */
public interface OnUserLogoutListener {
	
	/**
	 * 用户登出成功<br>
	 * 该方法用于获取登出成功返回码
	 * 
	 * @param resultCode
	 *            登出成功返回码
	 * @param resultMsg
	 *            返回信息
	 */
	void onLogoutSuccess(int resultCode, String resultMsg);

	/**
	 * 用户登出失败<br>
	 * 该方法用于处理用户登出失败,从而获取到登出失败信息
	 * 
	 * @param resultCode
	 *            登出失败返回码
	 * @param resultMsg
	 *            返回信息
	 */
	void onLogoutFailure(int resultCode, String resultMsg);

}
