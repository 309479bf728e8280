package com.priravan.sdk.payments.model;

/**
 * One pay channel. ChargeTask sends getChannelId as the order's channel id (Num).
 */
public class PayChannelInfo {
	private String channelId;
	private String merchantId;
	private String channelName;
	private String channelUrl;
	private String channelDesc;
	private String[] channelList;
	private String[] payTypeList;

	public String getChannelId() {
		return channelId;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	/**
	 * The caller's array is kept, not copied, so later changes to it show here.
	 */
	public void setChannelList(String[] channelList) {
		this.channelList = channelList;
	}

	public String getChannelName() {
		return channelName;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public void setPayTypeList(String[] payTypeList) {
		this.payTypeList = payTypeList;
	}

	public String getChannelUrl() {
		return channelUrl;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public void setChannelUrl(String channelUrl) {
		this.channelUrl = channelUrl;
	}

	public String[] getPayTypeList() {
		return payTypeList;
	}

	public String getMerchantId() {
		return merchantId;
	}

	public void setChannelDesc(String channelDesc) {
		this.channelDesc = channelDesc;
	}

}
