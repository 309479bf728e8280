/*
 * Sends the user name, phone, SMS code and verify code as FindPassword.Req. It keeps the reply's
 * question in a static field, so the next step can read it without holding this request.
 */
package com.unionpay.upomp.tbow.network.request;

import com.unionpay.upomp.tbow.network.GatewayRequest;
import com.unionpay.upomp.tbow.utils.PayCallback;

/**
 * First step of a forgotten password: user name, phone and SMS code; the reply gives the security question.
 */
public class FindPasswordRequest extends GatewayRequest {

	/**
	 * Static, so one value is shared by every instance. It starts empty and keeps the last
	 * question received until another reply overwrites it.
	 */
	public static String securityQuestion = "";
	private PayCallback session;

	public FindPasswordRequest(PayCallback session) {
		this.session = session;
		requestName = "FindPassword.Req";
	}

	public void appendBody() {
		append("userName", session.userName);
		append("mobile", session.mobile);
		append("smsCode", session.smsCode);
		append("verifyCode", session.verifyCode);
	}

	protected void onValue(String name, String value) {
		if (name.equals("question"))
			securityQuestion = value;
	}
}
