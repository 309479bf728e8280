/*
 * Writes the body of a BindCard.Req from the PayCallback given at construction, one element per
 * field in a fixed order. The card password goes through appendPin with the card number as the
 * PAN. The reply is left to GatewayRequest's own handling, since no value hook is overridden.
 */
package com.unionpay.upomp.tbow.network.message;

import com.unionpay.upomp.tbow.network.GatewayRequest;
import com.unionpay.upomp.tbow.utils.PayCallback;

/**
 * Binds a card to the logged-in user: debit cards with the card PIN, credit cards with the expiry
 * date (MMYY) and CVN2.
 */
public class AddCardRequest extends GatewayRequest {

	private PayCallback session;

	public AddCardRequest(PayCallback session) {
		this.session = session;
		requestName = "BindCard.Req";
	}

	public void appendBody() {
		append("cardNumber", session.cardNumChars);
		append("cardType", session.cardType);
		appendPin("cardPassword", session.cardNumChars, session.cardPassChars);
		append("validDate", session.validDate);
		append("cvn2", session.cvn2Chars);
		append("mobile", session.phoneNumber);
		append("smsCode", session.smsCode);
		append("defaultCard", session.defaultCard);
	}
}
