/*
 * Receives user-out success or failure, each with a code and message.
 */
package com.belbevo.sdk.domain;

public interface OnUserOutListener {
	void useroutSuccess(int code, String msg);
	void useroutFail(int code, String msg);
	
}
