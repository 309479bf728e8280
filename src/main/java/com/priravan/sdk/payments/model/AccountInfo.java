package com.priravan.sdk.payments.model;

/**
 * Plain holder for an account name and id. Both start null.
 */
public class AccountInfo {
	private String accountName;
	private String accountId;

	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

}
