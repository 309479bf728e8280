/*
 * Sends the session's card number and the given key as sessionKey in UnbindCard.Req. Unlike the
 * default-card request, the card is named by its number.
 */
package com.unionpay.upomp.tbow.network.request;

import com.unionpay.upomp.tbow.network.GatewayRequest;
import com.unionpay.upomp.tbow.utils.PayCallback;

/**
 * Unbinds a card from the logged-in user.
 */
public class UnbindBankCardRequest extends GatewayRequest {

	private PayCallback session;
	private String key;

	public UnbindBankCardRequest(PayCallback session, String key) {
		this.session = session;
		this.key = key;
		requestName = "UnbindCard.Req";
	}

	public void appendBody() {
		append("cardNumber", session.cardNumber);
		append("sessionKey", key);
	}
}
