package com.drarotia.sdk.listener;

/**
 * 切换账号回调接口
 * <p>
 * 实现切换账号回调接口，在您设置的监听器中，可以获取切换账号结果。
 */

public interface OnSwitchAccountListener {

	/**
	 * 切换账号成功
	 * 
	 * @param result
	 *            切换账号后的登录结果
	 */
	void onSuccess(LoginResult result);
	
	/**
	 * 切换账号失败
	 * 
	 * @param resultCode
	 *            返回的失败码
	 * @param resultMsg
	 *            返回的失败信息
	 * 
	 */
	void onFailure(int resultCode, String resultMsg);
	
	/**
	 * 取消切换账号
	 */
	void onCancel();
}
