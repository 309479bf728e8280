/*
 * Parcelable bundle of extra order data: user contact details, a card number, password and amount,
 * and device and network descriptors, passed between components through a Parcel. writeToParcel
 * writes the fields in a fixed order, and ReqApplyOrderExtInfoCreator reads them back in that same
 * order into a new instance through the package-private fields.
 */
package com.priravan.sdk.payments.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 扩展数据类型
 */
public class ReqApplyOrderExtInfo implements Parcelable {

	/**
	 * Every string field starts as the four-letter text "null", not a null reference, so an unset
	 * field is still written as that text.
	 */
	String imei = "null";
	String userId = "null";
	String email = "null";
	String tel = "null";
	String cardNumber = "null";
	String cardPassword = "null";
	/**
	 * The only numeric field; it is written with writeInt between cardPassword and ip, and the
	 * creator must read it at that same position.
	 */
	int cardAmount = 0;
	String ip = "null";
	String os = "null";
	String osVersion = "null";
	String deviceType = "null";
	String netServer = "null";
	String netType = "null";
	String screen = "null";
	String imsi = "null";
	String mac = "null";

	public final String getIp() {
		return ip;
	}

	public final void setCardAmount(int cardAmount) {
		this.cardAmount = cardAmount;
	}

	public final void setIp(String ip) {
		this.ip = ip;
	}

	public final String getOs() {
		return os;
	}

	public final void setOs(String os) {
		this.os = os;
	}

	public final String getOsVersion() {
		return osVersion;
	}

	public final void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}

	public final String getDeviceType() {
		return deviceType;
	}

	public final void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	@Override
	public int describeContents() {
		// 0 means the parcel carries no file descriptors.
		return 0;
	}

	public final String getNetServer() {
		return netServer;
	}

	public final void setNetServer(String netServer) {
		this.netServer = netServer;
	}

	public final String getNetType() {
		return netType;
	}

	public final void setNetType(String netType) {
		this.netType = netType;
	}

	public final String getScreen() {
		return screen;
	}

	public final void setScreen(String screen) {
		this.screen = screen;
	}

	public final String getImsi() {
		return imsi;
	}

	public final void setImsi(String imsi) {
		this.imsi = imsi;
	}

	public final String getMac() {
		return mac;
	}

	public final void setMac(String mac) {
		this.mac = mac;
	}

	public final String getImei() {
		return imei;
	}

	public final void setImei(String imei) {
		this.imei = imei;
	}

	public final String getUserId() {
		return userId;
	}

	public final void setTel(String tel) {
		this.tel = tel;
	}

	public final String getEmail() {
		return email;
	}

	public final void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}

	public final String getTel() {
		return tel;
	}

	public final void setCardPassword(String cardPassword) {
		this.cardPassword = cardPassword;
	}

	public final String getCardNumber() {
		return cardNumber;
	}

	public final String getCardPassword() {
		return cardPassword;
	}

	public final int getCardAmount() {
		return cardAmount;
	}

	/**
	 * Raw Creator that Parcel finds by reflection, also when RequestOrderInfoCreator unpacks its
	 * nested extInfo.
	 */
	public static final Creator CREATOR = new ReqApplyOrderExtInfoCreator();

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order is the parcel layout: adding, removing or moving a field needs the same
		// change in ReqApplyOrderExtInfoCreator.createFromParcel, or every later field is read
		// from the wrong slot.
		dest.writeString(imei);
		dest.writeString(userId);
		dest.writeString(email);
		dest.writeString(tel);
		dest.writeString(cardNumber);
		dest.writeString(cardPassword);
		dest.writeInt(cardAmount);
		dest.writeString(ip);
		dest.writeString(os);
		dest.writeString(osVersion);
		dest.writeString(deviceType);
		dest.writeString(netServer);
		dest.writeString(netType);
		dest.writeString(screen);
		dest.writeString(imsi);
		dest.writeString(mac);
	}
}
