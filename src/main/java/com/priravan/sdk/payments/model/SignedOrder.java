package com.priravan.sdk.payments.model;

/**
 * Plain holder for a wallet pay result with its status and success flag. There are no checks, and
 * every field may be null.
 */
public class SignedOrder {
	private String resultStatus;
	private String result;
	private String success;

	public String getResultStatus() {
		return resultStatus;
	}

	public void setResultStatus(String resultStatus) {
		this.resultStatus = resultStatus;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getSuccess() {
		return success;
	}

	public void setSuccess(String success) {
		this.success = success;
	}

}
