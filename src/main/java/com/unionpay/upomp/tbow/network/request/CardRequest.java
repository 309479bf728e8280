/*
 * Sends the card number and verify code as CardInfo.Req and copies the reply's card type and bank
 * name into the shared session object, where later code reads them from.
 */
package com.unionpay.upomp.tbow.network.request;

import com.unionpay.upomp.tbow.network.GatewayRequest;
import com.unionpay.upomp.tbow.utils.PayCallback;

/**
 * Looks a card number up: the reply gives its type ("00" debit, "01" credit, "02" cash card) and bank.
 */
public class CardRequest extends GatewayRequest {

	private PayCallback session;

	public CardRequest(PayCallback session) {
		this.session = session;
		requestName = "CardInfo.Req";
	}

	public void appendBody() {
		append("cardNumber", session.cardNumber);
		append("verifyCode", session.verifyCode);
	}

	/**
	 * Called once per reply value. Names other than cardType and bankName are ignored, and the
	 * session keeps its earlier values for them.
	 */
	protected void onValue(String name, String value) {
		if (name.equals("cardType"))
			session.cardType = value;
		else if (name.equals("bankName"))
			session.bankName = value;
	}
}
