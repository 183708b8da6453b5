/*
 * Receives login success data, a cancellation, or an error code with message.
 */
package com.belbevo.sdk.domain;

/**
 * @描述：登陆后的结果回调 主要有：1:登陆成功回调 2:登陆失败回调 3:取消
 */
public interface LoginResultCallback {

    public void loginSuccess(LogincallBack vo);

    public void cancel();

    public void loginError(int code, String msg);
}
