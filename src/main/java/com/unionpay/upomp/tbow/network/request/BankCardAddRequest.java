/*
 * Builds a CardBalance.Req from the session's card number, its password encrypted by appendPin
 * with that card number, and the session key given at construction. The reply's balance is stored
 * back on the session, and other reply values are ignored.
 */
package com.unionpay.upomp.tbow.network.request;

import com.unionpay.upomp.tbow.network.GatewayRequest;
import com.unionpay.upomp.tbow.utils.PayCallback;

/**
 * Balance of a bound debit card, asked with its card PIN.
 */
public class BankCardAddRequest extends GatewayRequest {

	private PayCallback session;
	private String key;

	public BankCardAddRequest(PayCallback session, String key) {
		this.session = session;
		this.key = key;
		requestName = "CardBalance.Req";
	}

	public void appendBody() {
		append("cardNumber", session.cardNumber);
		appendPin("cardPassword", session.cardNumber, session.password);
		append("sessionKey", key);
	}

	protected void onValue(String name, String value) {
		if (name.equals("balance"))
			session.balance = value;
	}
}
