/*
 * Sends the merchant order fields and signature from a PluginInfo. It then writes the gateway's
 * merchantName, order id, time and amount back into that same object, so anyone holding it sees
 * the reply. merchantId and sign are sent but never overwritten.
 */
package com.unionpay.upomp.tbow.network.message;

import com.unionpay.upomp.tbow.network.GatewayRequest;
import com.unionpay.upomp.tbow.utils.PluginInfo;

/**
 * Checks the merchant's signature of the order; the reply is the order as the gateway holds it.
 */
public class SignRequest extends GatewayRequest {

	private PluginInfo orderInfo;

	public SignRequest(PluginInfo orderInfo) {
		this.orderInfo = orderInfo;
		requestName = "OrderSign.Req";
	}

	public void appendBody() {
		append("merchantId", orderInfo.merchantId);
		append("merchantOrderId", orderInfo.orderId);
		append("merchantOrderTime", orderInfo.timestamp);
		append("merchantOrderAmt", orderInfo.amount);
		append("sign", orderInfo.signData);
	}

	protected void onValue(String name, String value) {
		if (name.equals("merchantName"))
			orderInfo.merchantName = value;
		else if (name.equals("merchantOrderId"))
			orderInfo.orderId = value;
		else if (name.equals("merchantOrderTime"))
			orderInfo.timestamp = value;
		else if (name.equals("merchantOrderAmt"))
			orderInfo.amount = value;
	}

	/**
	 * Returns the instance passed to the constructor, not a copy.
	 */
	public PluginInfo getOrderInfo() {
		return orderInfo;
	}
}
