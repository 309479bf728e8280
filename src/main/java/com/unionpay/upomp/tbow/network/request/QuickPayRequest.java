/*
 * Sends the user name, password and verify code as UserLogin.Req, then spreads the reply out. The
 * session id goes to the inherited field, and the user's details go into the PayCallback.
 */
package com.unionpay.upomp.tbow.network.request;

import com.unionpay.upomp.tbow.network.GatewayRequest;
import com.unionpay.upomp.tbow.utils.PayCallback;

/**
 * User login (name, password, verify code). The reply opens the session (SessionID header of the
 * later requests) and gives the user's info.
 */
public class QuickPayRequest extends GatewayRequest {

	private PayCallback session;

	public QuickPayRequest(PayCallback session) {
		this.session = session;
		requestName = "UserLogin.Req";
	}

	public void appendBody() {
		append("userName", session.userName);
		append("password", session.password);
		append("verifyCode", session.verifyCode);
	}

	protected void onValue(String name, String value) {
		if (name.equals("sessionId")) {
			// Kept in the inherited sessionId field rather than in the PayCallback.
			sessionId = value;
		} else if (name.equals("mobile")) {
			// One mobile value fills all three phone fields, so whichever of them is read later
			// holds the same number.
			session.mobile = value;
			session.phoneNumber = value;
			session.fullPhone = value;
		} else if (name.equals("email")) {
			session.email = value;
		} else if (name.equals("welcomeMessage")) {
			session.welcomeMessage = value;
		} else if (name.equals("realName")) {
			session.realName = value;
		}
	}
}
