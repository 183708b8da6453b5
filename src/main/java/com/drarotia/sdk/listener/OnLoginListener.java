package com.drarotia.sdk.listener;

/**
 * 登录回调接口
 * <p>
 * 实现登录回调接口，在您设置的登录监听器中，可以获取登录结果。
 */
public interface OnLoginListener {

	/**
	 * 登录成功
	 * <p>
	 * 登录之后实例化返回的对象，通过对象获取需要用到的数据
	 * 
	 * @param result
	 *            登录成功返回对象
	 */
	void onLoginSuccess(LoginResult result);

	/**
	 * 登录失败
	 * <p>
	 * 登录失败之后实例化返回的对象
	 * 
	 * @param resultCode
	 *            返回的失败码
	 * @param resultMsg
	 *            返回的失败信息
	 * 
	 */
	void onLoginFailure(int resultCode, String resultMsg);
}
