package com.priravan.sdk.payments.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 扩展数据类型
 */
public class ReqApplyOrderExtInfo implements Parcelable {

	String accountName = "null";
	String accountId = "null";
	String payType = "null";
	String  channelCode = "null";
	String appVersion = "null";
	String deviceId = "null";
	int status = 0;
	String subject = "null";
	String body = "null";
	String notifyUrl = "null";
	String returnUrl = "null";
	String signType = "null";
	String sign = "null";
	String timestamp = "null";
	String remark = "null";
	String extra = "null";

	public final String getIp() {
		return subject;
	}

	public final void setCardAmount(int status) {
		this.status = status;
	}

	public final void setIp(String subject) {
		this.subject = subject;
	}

	public final String getOs() {
		return body;
	}

	public final void setOs(String body) {
		this.body = body;
	}

	public final String getOsVersion() {
		return notifyUrl;
	}

	public final void setOsVersion(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}

	public final String getDeviceType() {
		return returnUrl;
	}

	public final void setDeviceType(String returnUrl) {
		this.returnUrl = returnUrl;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public final String getNetServer() {
		return signType;
	}

	public final void setNetServer(String signType) {
		this.signType = signType;
	}

	public final String getNetType() {
		return sign;
	}

	public final void setNetType(String sign) {
		this.sign = sign;
	}

	public final String getScreen() {
		return timestamp;
	}

	public final void setScreen(String timestamp) {
		this.timestamp = timestamp;
	}

	public final String getImsi() {
		return remark;
	}

	public final void setImsi(String remark) {
		this.remark = remark;
	}

	public final String getMac() {
		return extra;
	}

	public final void setMac(String extra) {
		this.extra = extra;
	}

	public final String getImei() {
		return accountName;
	}

	public final void setImei(String accountName) {
		this.accountName = accountName;
	}

	public final String getUserId() {
		return accountId;
	}

	public final void setTel(String channelCode) {
		this.channelCode = channelCode;
	}

	public final String getEmail() {
		return payType;
	}

	public final void setCardNumber(String appVersion) {
		this.appVersion = appVersion;
	}

	public final String getTel() {
		return channelCode;
	}

	public final void setCardPassword(String deviceId) {
		this.deviceId = deviceId;
	}

	public final String getCardNumber() {
		return appVersion;
	}

	public final String getCardPassword() {
		return deviceId;
	}

	public final int getCardAmount() {
		return status;
	}

	public static final Creator CREATOR = new ReqApplyOrderExtInfoCreator();

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(accountName);
		dest.writeString(accountId);
		dest.writeString(payType);
		dest.writeString(channelCode);
		dest.writeString(appVersion);
		dest.writeString(deviceId);
		dest.writeInt(status);
		dest.writeString(subject);
		dest.writeString(body);
		dest.writeString(notifyUrl);
		dest.writeString(returnUrl);
		dest.writeString(signType);
		dest.writeString(sign);
		dest.writeString(timestamp);
		dest.writeString(remark);
		dest.writeString(extra);
	}
}
