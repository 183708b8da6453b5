package com.belbevo.sdk.domain;

public final class ResultInfo {
	public int code;
	public String token, sign,extra;

	public ResultInfo(int code, String token, String sign,String extra) {
		this.code = code;
		this.extra = extra;
		this.token = token;
		this.sign = sign;
	}

}
