package com.priravan.sdk.payments.model;

/**
 * Plain holder for an order id with its sign and timestamp. There are no checks, and every field
 * may be null.
 */
public class SignedOrder {
	private String orderId;
	private String sign;
	private String timestamp;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

}
