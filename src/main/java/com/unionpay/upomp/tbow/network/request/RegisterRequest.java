/*
 * Sends the whole register form from the session as Register.Req, including the chosen security
 * question and answer and the SMS and verify codes. No reply values are read.
 */
package com.unionpay.upomp.tbow.network.request;

import com.unionpay.upomp.tbow.network.GatewayRequest;
import com.unionpay.upomp.tbow.utils.PayCallback;

/**
 * Registers a user.
 */
public class RegisterRequest extends GatewayRequest {

	private PayCallback session;

	public RegisterRequest(PayCallback session) {
		this.session = session;
		requestName = "Register.Req";
	}

	public void appendBody() {
		append("userName", session.userName);
		append("password", session.password);
		append("mobile", session.mobile);
		append("email", session.email);
		// The typed welcome text comes from welcomeText. welcomeMessage is the field the login
		// reply fills.
		append("welcomeMessage", session.welcomeText);
		append("question", session.question);
		append("answer", session.answer);
		append("smsCode", session.smsCode);
		append("verifyCode", session.verifyCode);
	}
}
