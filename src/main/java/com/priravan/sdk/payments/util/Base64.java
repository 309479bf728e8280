/*
 * Adds text forms over the inherited byte codec. encode takes the UTF-8 bytes of the string.
 * decode turns the decoded bytes into a string in the named charset.
 */
package com.priravan.sdk.payments.util;

import java.io.UnsupportedEncodingException;

/**
 * The SDK's Base64: the plugin's codec, with the text forms the SDK calls.
 */
public class Base64 extends com.unionpay.upomp.tbow.utils.Base64 {

	public static String encode(String text) {
		try {
			return encode(text.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			// Java guarantees UTF-8 support, so this branch is not reached in practice.
			return null;
		}
	}

	public static String decode(String text, String charsetName) throws UnsupportedEncodingException {
		return new String(decode(text), charsetName);
	}
}
