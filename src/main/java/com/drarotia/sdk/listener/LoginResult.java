package com.drarotia.sdk.listener;

/**
 * 用户登录成功的运算结果
 * @see OnLoginListener#onLoginSuccess(LoginResult)
 */
public class LoginResult {
	/** 用户登录时间 */
	public long logintime;
	/** 用户名 */
	public String username;
	/** 用户登录凭证 */
	public String sign;
	/**
	 * Delivered through onLoginSuccess and through the switch-account onSuccess callback.
	 */
	public String memkey;
}
