/*
 * Result of a payment request: a status code, the pay type, an order id and an untyped data
 * payload that callers must cast to whatever the request produced. Every field is null until it is
 * set.
 */
package com.priravan.sdk.payments.model;

public final class PayResponse {

	private String code;

	private String payType;

	public void setData(Object data) {
		this.data = data;
	}

	public void setCode(String code) {
		this.code = code;
	}

	private Object data;
	private String orderId;

	/**
	 * data 请求返回数据
	 */
	public Object getData() {
		return data;
	}

	/**
	 * payType 请求返回的支付类型
	 */
	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
}
