package com.priravan.sdk.payments.model;

/**
 * Result holder filled by a request. After a charge, orderId holds the order id that the status
 * query uses.
 */
public class PaymentResponse {
	private String code;
	private String orderId;
	private Object data;

	public String getOrderId() {
		return orderId;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public Object getData() {
		return data;
	}

	public void setRawData(String data) {
		this.data = data;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	private String payType;

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}
}
