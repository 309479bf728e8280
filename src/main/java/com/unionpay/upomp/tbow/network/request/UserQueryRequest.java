/*
 * Sends only the user name as UserCheck.Req and keeps the reply's resultCode on the instance.
 */
package com.unionpay.upomp.tbow.network.request;

import com.unionpay.upomp.tbow.network.GatewayRequest;
import com.unionpay.upomp.tbow.utils.PayCallback;

/**
 * Asks whether a user name is taken: resultCode "0" means it is free.
 */
public class UserQueryRequest extends GatewayRequest {

	/**
	 * Starts empty and stays empty when the reply has no resultCode. An empty value therefore
	 * means nothing was read, not that the name is free.
	 */
	public String resultCode = "";
	private PayCallback session;

	public UserQueryRequest(PayCallback session) {
		this.session = session;
		requestName = "UserCheck.Req";
	}

	public void appendBody() {
		append("userName", session.userName);
	}

	protected void onValue(String name, String value) {
		if (name.equals("resultCode"))
			resultCode = value;
	}
}
