/*
 * Builds the SmsCode.Req body from the phone, SMS type and extra text given to the constructor,
 * plus the user name taken from the session when one is passed.
 */
package com.unionpay.upomp.tbow.network.request;

import android.content.Context;

import com.unionpay.upomp.tbow.network.GatewayRequest;
import com.unionpay.upomp.tbow.utils.PayCallback;

/**
 * Asks the gateway to send an SMS code to a phone. type: 1 register, 2 change phone, 3 pay by card,
 * 4 quick pay, 5 add card, 6 find password, 7 change password.
 */
public class LoginRequest extends GatewayRequest {

	private String phone;
	private String type;
	private String extra;
	private PayCallback session;

	public LoginRequest(Context context, String phone, String type, String extra,
			PayCallback session) {
		this.phone = phone;
		this.type = type;
		this.extra = extra;
		this.session = session;
		requestName = "SmsCode.Req";
	}

	public void appendBody() {
		append("mobile", phone);
		append("smsType", type);
		append("extra", extra);
		// A null session is allowed. The user name then goes out as an empty string, so callers
		// without a session can still ask for a code.
		append("userName", session == null ? "" : session.userName);
	}
}
