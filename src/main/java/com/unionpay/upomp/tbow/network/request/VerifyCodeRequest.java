/*
 * Sends an empty VerifyCode.Req body and stores the reply's imageUrl in a static field shared by
 * all instances.
 */
package com.unionpay.upomp.tbow.network.request;

import com.unionpay.upomp.tbow.network.GatewayRequest;

/**
 * Asks for a new verify code; the reply gives the address of its image.
 */
public class VerifyCodeRequest extends GatewayRequest {

	/**
	 * Keeps the last address until a later reply replaces it.
	 */
	public static String imageUrl = "";

	public VerifyCodeRequest() {
		requestName = "VerifyCode.Req";
	}

	public void appendBody() {
	}

	protected void onValue(String name, String value) {
		if (name.equals("imageUrl"))
			imageUrl = value;
	}
}
