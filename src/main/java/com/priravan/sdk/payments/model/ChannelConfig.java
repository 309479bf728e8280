package com.priravan.sdk.payments.model;

import java.io.Serializable;

public final class ChannelConfig implements Serializable{

	private String appId;
	
	private String appName;
	
	private String channel;
	
	private String token;
	
	private String[] payTypes;
	
	private String notifyUrl;
	
	private String[] excludedPayTypes ;

	public String getAppId() {
		return appId;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setPayTypes(String[] payTypes) {
		this.payTypes = payTypes;
	}

	public String getChannel() {
		return channel;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setExcludedPayTypes(String[] excludedPayTypes) {
		this.excludedPayTypes = excludedPayTypes;
	}

	public String getNotifyUrl() {
		return notifyUrl;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String[] getExcludedPayTypes() {
		return excludedPayTypes;
	}

	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}

	public String getAppName() {
		return appName;
	}

	public void setToken(String token) {
		this.token = token;
	}

}
