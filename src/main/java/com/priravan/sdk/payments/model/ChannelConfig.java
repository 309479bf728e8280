/*
 * Serializable holder for one payment channel's settings: identifiers, pay type, channel name,
 * memo, description, allowed amounts and card lengths, all filled in through setters. The array
 * setters keep the array reference they are given, so later changes to that array show through
 * getCardLengths.
 */
package com.priravan.sdk.payments.model;

import java.io.Serializable;

public final class ChannelConfig implements Serializable{

	private String channelId;
	
	private String payType;
	
	private String channel;
	
	private String memo;
	
	private String[] amounts;
	
	private String channelDesc;
	
	private String[] cardLengths ;

	public String getChannelId() {
		return channelId;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public void setAmounts(String[] amounts) {
		this.amounts = amounts;
	}

	public String getChannel() {
		return channel;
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

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String[] getCardLengths() {
		return cardLengths;
	}

	public void setChannelDesc(String channelDesc) {
		this.channelDesc = channelDesc;
	}

	public String getPayType() {
		return payType;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

}
