package com.priravan.sdk.payments.model;

/**
 * Plain holder for a signed pay info and the public key that checks it. Both start null.
 */
public class AccountInfo {
	private String publicKey;
	private String payInfo;

	public String getPublicKey() {
		return publicKey;
	}

	public void setPublicKey(String publicKey) {
		this.publicKey = publicKey;
	}

	public String getPayInfo() {
		return payInfo;
	}

	public void setPayInfo(String payInfo) {
		this.payInfo = payInfo;
	}

}
