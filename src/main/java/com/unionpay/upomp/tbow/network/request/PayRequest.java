/*
 * Builds the Pay.Req body from the order in PluginInfo and the form data in PayCallback, picking
 * the password and SMS field by pay type. Reply values with the bank's identifiers land in the
 * PluginInfo. getPluginInfo then copies the response code and detail in before returning it, so it
 * belongs after the reply has been read.
 */
package com.unionpay.upomp.tbow.network.request;

import com.unionpay.upomp.tbow.network.GatewayRequest;
import com.unionpay.upomp.tbow.utils.PayCallback;
import com.unionpay.upomp.tbow.utils.PluginInfo;

/**
 * Pays the order. type "1": by card number (debit: card PIN; credit: expiry date and CVN2) with the
 * SMS code; "2": quick pay with a bound card of the logged-in user; "3": cash card with its PIN. The
 * reply's codes and the bank's trace go into the order, which becomes the plugin's result.
 */
public class PayRequest extends GatewayRequest {

	private String payType;
	private PayCallback payInfo;
	private PluginInfo pluginInfo;

	public PayRequest(String payType, PayCallback payInfo, PluginInfo pluginInfo) {
		this.payType = payType;
		this.payInfo = payInfo;
		this.pluginInfo = pluginInfo;
		requestName = "Pay.Req";
	}

	public String getPayType() {
		return payType;
	}

	public PayCallback getPayInfo() {
		return payInfo;
	}

	/**
	 * Writes the inherited responseCode and detail into the order on every call. Called before a
	 * reply, it copies whatever those fields hold at that moment.
	 */
	public PluginInfo getPluginInfo() {
		pluginInfo.errorCode = responseCode;
		pluginInfo.exitMessage = detail;
		return pluginInfo;
	}

	public void appendBody() {
		append("payType", payType);
		append("merchantId", pluginInfo.merchantId);
		append("merchantOrderId", pluginInfo.orderId);
		append("merchantOrderTime", pluginInfo.timestamp);
		append("merchantOrderAmt", pluginInfo.amount);
		append("userName", payInfo.userName);
		// The account password goes out only for quick pay (type "2"). For other types the field
		// is appended with null.
		append("password", payType.equals("2") ? payInfo.password : null);
		append("cardNumber", payInfo.cardNumber);
		append("mobile", payInfo.mobile);
		// Type "1" sends the note field as the SMS code, while types "2" and "3" send smsCode.
		append("smsCode", payType.equals("1") ? payInfo.note : payInfo.smsCode);
		// The card PIN goes through appendPin together with the card number. Type "1" takes it
		// from password and other types from pin; for example, a cash card (type "3") sends pin.
		appendPin("cardPassword", payInfo.cardNumber, payType.equals("1") ? payInfo.password : payInfo.pin);
		append("validDate", payInfo.expiryDate);
		append("cvn2", payInfo.cvn2);
		append("verifyCode", payInfo.verifyCode);
	}

	/**
	 * Only the four cups* names are kept. The response code and detail reach the order through
	 * getPluginInfo instead.
	 */
	protected void onValue(String name, String value) {
		if (name.equals("cupsQid"))
			pluginInfo.cupsQid = value;
		else if (name.equals("cupsTraceNum"))
			pluginInfo.cupsTraceNum = value;
		else if (name.equals("cupsTraceTime"))
			pluginInfo.cupsTraceTime = value;
		else if (name.equals("cupsRespCode"))
			pluginInfo.cupsRespCode = value;
	}
}
