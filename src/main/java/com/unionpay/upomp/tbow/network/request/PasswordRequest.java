/*
 * Sends the old and new password from the session, with the SMS code, as ChangePassword.Req. It
 * overrides no reply handling.
 */
package com.unionpay.upomp.tbow.network.request;

import com.unionpay.upomp.tbow.network.GatewayRequest;
import com.unionpay.upomp.tbow.utils.PayCallback;

/**
 * Changes the logged-in user's password.
 */
public class PasswordRequest extends GatewayRequest {

	private PayCallback session;

	public PasswordRequest(PayCallback session) {
		this.session = session;
		requestName = "ChangePassword.Req";
	}

	public void appendBody() {
		append("oldPassword", session.oldPassword);
		// The new password goes out under the field name password, and oldPassword under its own
		// name.
		append("password", session.newPassword);
		append("smsCode", session.smsCode);
	}
}
