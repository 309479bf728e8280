/*
 * Data holder for one pay channel, with plain getters and setters and no validation. Every field
 * starts null until it is set.
 */
package com.priravan.sdk.payments.model;

/**
 * One pay channel. ChargeTask sends getChannelId as the order's channel id (Num).
 */
public class PayChannelInfo {
	private String channelId;
	private String payType;
	private String channelName;
	private String channelDesc;
	private String memo;
	/**
	 * Stored as the same array reference the caller passed, so later changes to that array show
	 * here.
	 */
	private String[] amounts;
	/**
	 * getCardLengths returns this same reference, not a copy.
	 */
	private String[] cardLengths;

	public String getChannelId() {
		return channelId;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public void setAmounts(String[] amounts) {
		this.amounts = amounts;
	}

	public String getChannelName() {
		return channelName;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public void setCardLengths(String[] cardLengths) {
		this.cardLengths = cardLengths;
	}

	public String getChannelDesc() {
		return channelDesc;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public void setChannelDesc(String channelDesc) {
		this.channelDesc = channelDesc;
	}

	public String[] getCardLengths() {
		return cardLengths;
	}

	public String getPayType() {
		return payType;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

}
