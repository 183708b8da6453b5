/*
 * Pairs a result code with name, label and type strings from its constructor.
 */
package com.belbevo.sdk.domain;

public final class ResultInfo {
	public int code;
	public String name, label,type;

	public ResultInfo(int code, String name, String label,String type) {
		this.code = code;
		this.type = type;
		this.name = name;
		this.label = label;
	}

}
