package com.belbevo.sdk.model;

public final class LoginAccount {

	public String username;
	public String password;
	public int type = -1;
	public String token;
}
