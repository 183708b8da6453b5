/*
 * Receives either a LogincallBack on login success or a LoginErrorMsg on failure.
 */
package com.belbevo.sdk.domain;

public interface OnLoginListener {

	void loginSuccess(LogincallBack loginMsg);

	void loginError(LoginErrorMsg loginErrorMsg);

}
