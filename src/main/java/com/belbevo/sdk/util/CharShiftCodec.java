/*
 * Reversibly scrambles text. encode Base64-encodes the string, adds to each Base64 character the
 * key character at the same position in YTAppService.charBuffer (cycling through it), and writes
 * the sums as decimal numbers joined by underscores between an x and a y. decode checks the x and
 * y markers, subtracts the same key characters and Base64-decodes the result. Both sides must see
 * the same charBuffer contents, and it must not be empty, or the modulo throws.
 */
package com.belbevo.sdk.util;

import com.belbevo.sdk.YTAppService;

import org.apache.commons.codec.binary.Base64;

public class CharShiftCodec {

	public final static String encode(String str) {
		char[] charBuffer = YTAppService.charBuffer;
		if (null == str) {
			return "";
		}
		// The chunked form inserts line separators. These are shifted like any other character on
		// the way out and skipped by the Base64 decoder on the way back.
		byte[] strBytes = Base64.encodeBase64Chunked(str.getBytes());
		String str1 = new String(strBytes);
		StringBuffer sb = new StringBuffer();

		char buffer[] = str1.toCharArray();
		sb.append("x");
		for (int i = 0; i < buffer.length; i++) {
			sb.append( (buffer[i] + charBuffer[i % charBuffer.length]) );
			sb.append("_");
		}

		// Removes the underscore left after the last number.
		sb.deleteCharAt(sb.length() - 1);
		sb.append("y");
		return sb.toString();
	}
	
	public final static String decode(String str){
		char[] charBuffer = YTAppService.charBuffer;
		if(null == str)
			return null;
		
		if(!str.startsWith("x")
			||
			!str.endsWith("y"))
		{
			// Input without both markers yields an empty string, while null input yields null.
			return "";
		}
		
		
		StringBuffer sb = new StringBuffer(str);
		sb.deleteCharAt(0);
		sb.deleteCharAt(sb.length()-1);
		
		String[]strs = sb.toString().split("_");
		
		StringBuffer sb1 = new StringBuffer();
		for(int i=0; i<strs.length; i++)
		{
			// Each number minus the key character at the same index restores the Base64 character.
			// A piece that is not a decimal number makes parseInt throw NumberFormatException.
			int code = Integer.parseInt(strs[i]) - charBuffer[i%charBuffer.length];
			sb1.append((char)code);
		}
		String str1 = sb1.toString();
		byte[]bs = Base64.decodeBase64(new String(str1).getBytes());
		String rs = new String(bs);
		return rs;
	}

}
