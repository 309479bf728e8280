package com.priravan.sdk.payments.model;

public final class PayResponse {

	private String code;

	private String message;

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
	 * message 请求返回信息
	 */
	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
}
