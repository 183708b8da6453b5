/*
 * Hashes a string to MD5 hex through Apache Commons Codec's DigestUtils.
 */
package com.belbevo.sdk.util;

import org.apache.commons.codec.digest.DigestUtils;

public class Md5Util {

	/**
	 * 32位小写md5
	 */
	public static String md5(String str) {
		return DigestUtils.md5Hex(str);
	}
}
