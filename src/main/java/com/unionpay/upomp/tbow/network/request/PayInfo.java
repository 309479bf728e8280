package com.unionpay.upomp.tbow.network.request;

import com.unionpay.upomp.tbow.network.GatewayRequest;
import com.unionpay.upomp.tbow.utils.BankCardInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The card types of one kind ("02": cash cards), each with its description.
 */
public class PayInfo extends GatewayRequest {

	public List cardList = new ArrayList();
	private String cardType;

	public PayInfo(String cardType) {
		this.cardType = cardType;
		requestName = "CardTypeList.Req";
	}

	public boolean isLoaded() {
		return isSuccess();
	}

	public void appendBody() {
		append("cardType", cardType);
	}

	protected void onEntry() {
		cardList.add(new BankCardInfo());
	}

	protected void onValue(String name, String value) {
		if (cardList.isEmpty())
			return;
		BankCardInfo card = (BankCardInfo) cardList.get(cardList.size() - 1);
		if (name.equals("cardType"))
			card.cardType = value;
		else if (name.equals("description"))
			card.description = value;
	}
}
