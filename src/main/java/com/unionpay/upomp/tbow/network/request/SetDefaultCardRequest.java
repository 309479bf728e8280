/*
 * Names the card by the session's card id, bank id and card type, adds the constructor's key as
 * sessionKey, and sends them as SetDefaultCard.Req.
 */
package com.unionpay.upomp.tbow.network.request;

import com.unionpay.upomp.tbow.network.GatewayRequest;
import com.unionpay.upomp.tbow.utils.PayCallback;

/**
 * Makes a bound card the default card.
 */
public class SetDefaultCardRequest extends GatewayRequest {

	private PayCallback session;
	private String key;

	public SetDefaultCardRequest(PayCallback session, String key) {
		this.session = session;
		this.key = key;
		requestName = "SetDefaultCard.Req";
	}

	public void appendBody() {
		append("cardId", session.cardId);
		append("bankId", session.bankId);
		append("cardType", session.cardType);
		// The key is given per request, not taken from the session.
		append("sessionKey", key);
	}
}
