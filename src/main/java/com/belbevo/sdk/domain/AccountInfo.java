package com.belbevo.sdk.domain;

public final class AccountInfo {
	public String appKey, appId,channel, extra;
}
