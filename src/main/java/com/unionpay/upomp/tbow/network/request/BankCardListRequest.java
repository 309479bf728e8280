/*
 * Asks for the user's cards and turns the reply into BankCardInfo entries in cardList. Each <card>
 * start adds an empty entry through onEntry, and the named values that follow fill the newest
 * entry.
 */
package com.unionpay.upomp.tbow.network.request;

import com.unionpay.upomp.tbow.network.GatewayRequest;
import com.unionpay.upomp.tbow.utils.BankCardInfo;
import com.unionpay.upomp.tbow.utils.PayCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The cards bound to the logged-in user.
 */
public class BankCardListRequest extends GatewayRequest {

	/**
	 * The list only grows, since nothing here clears it, so a reused instance appends to its
	 * earlier results.
	 */
	public List cardList = new ArrayList();
	private PayCallback session;
	private String key;

	public BankCardListRequest(PayCallback session, String key) {
		this.session = session;
		this.key = key;
		requestName = "GetBankList.Req";
	}

	public void appendBody() {
		append("userName", session.userName);
		append("sessionKey", key);
	}

	protected void onEntry() {
		cardList.add(new BankCardInfo());
	}

	protected void onValue(String name, String value) {
		// Values before the first card, such as respCode, have no entry to go to.
		if (cardList.isEmpty())
			return;
		// Example: <card><bankName>A</bankName></card><card><bankName>B</bankName></card> leaves
		// two entries, A then B.
		BankCardInfo card = (BankCardInfo) cardList.get(cardList.size() - 1);
		if (name.equals("bankName"))
			card.bankName = value;
		else if (name.equals("cardType"))
			card.cardType = value;
		else if (name.equals("cardNumber"))
			card.cardNumber = value.toCharArray();
		else if (name.equals("defaultFlag"))
			card.defaultFlag = value;
		else if (name.equals("mobile"))
			card.mobileNumber = value;
		else if (name.equals("cardId"))
			card.cardId = value;
		else if (name.equals("bankId"))
			card.bankId = value;
		else if (name.equals("description"))
			card.description = value;
	}
}
