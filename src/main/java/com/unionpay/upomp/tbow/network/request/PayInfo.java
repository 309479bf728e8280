/*
 * Keeps the card-list request's reply handling but replaces its name and body, so the gateway is
 * asked for the card types of one kind rather than a user's cards.
 */
package com.unionpay.upomp.tbow.network.request;

/**
 * The card types of one kind ("02": cash cards), each with its description: a card list
 * (BankCardListRequest reads the entries) that asks for a card type instead of a user's cards.
 */
public class PayInfo extends BankCardListRequest {

	private String cardType;

	public PayInfo(String cardType) {
		// Both parent arguments are null, because the appendBody below sends only the card type.
		super(null, null);
		this.cardType = cardType;
		requestName = "CardTypeList.Req";
	}

	public boolean isLoaded() {
		return isSuccess();
	}

	public void appendBody() {
		append("cardType", cardType);
	}
}
