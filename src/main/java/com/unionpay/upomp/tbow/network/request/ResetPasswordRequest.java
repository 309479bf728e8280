/*
 * Repeats the user name, phone and SMS code of the first step, adds the answer and the new
 * password, and sends them as ResetPassword.Req.
 */
package com.unionpay.upomp.tbow.network.request;

import com.unionpay.upomp.tbow.network.GatewayRequest;
import com.unionpay.upomp.tbow.utils.PayCallback;

/**
 * Second step of a forgotten password: the answer to the security question and the new password.
 */
public class ResetPasswordRequest extends GatewayRequest {

	private PayCallback session;

	public ResetPasswordRequest(PayCallback session) {
		this.session = session;
		requestName = "ResetPassword.Req";
	}

	public void appendBody() {
		append("userName", session.userName);
		append("mobile", session.mobile);
		append("smsCode", session.smsCode);
		// The answer comes from resetInfo, not from answer, which the register request sends.
		append("answer", session.resetInfo);
		append("password", session.resetPassword);
	}
}
