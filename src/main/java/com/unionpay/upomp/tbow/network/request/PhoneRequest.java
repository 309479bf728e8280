/*
 * Sends pinCode as the password, together with the new phone and its SMS code, as
 * ChangeMobile.Req. The session's other phone fields are not read here.
 */
package com.unionpay.upomp.tbow.network.request;

import com.unionpay.upomp.tbow.network.GatewayRequest;
import com.unionpay.upomp.tbow.utils.PayCallback;

/**
 * Changes the logged-in user's phone; the SMS code went to the new phone.
 */
public class PhoneRequest extends GatewayRequest {

	private PayCallback session;

	public PhoneRequest(PayCallback session) {
		this.session = session;
		requestName = "ChangeMobile.Req";
	}

	public void appendBody() {
		append("password", session.pinCode);
		append("mobile", session.newPhone);
		// The smsCode field is filled from smsPhone, not from the session's smsCode.
		append("smsCode", session.smsPhone);
	}
}
