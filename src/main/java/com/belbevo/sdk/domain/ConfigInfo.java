/*
 * Holds config name, value, device IMEI and info, with prefix and version defaults.
 */
package com.belbevo.sdk.domain;

public final class ConfigInfo {
	public String prefix = "aa";
	public int version = 2;
	public String name;
	public String value;
	public String imei;
	public String deviceInfo;
}
