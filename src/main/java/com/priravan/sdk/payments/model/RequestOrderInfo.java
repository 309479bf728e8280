package com.priravan.sdk.payments.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RequestOrderInfo implements Parcelable{

	int orderType;
	String orderNo;
	String subject;
	String returnUrl;
	String productDesc;
	float price = 0;
	String currency = "0";
	String payMode = "N";

	public final String getGoodsName() {
		return orderNo;
	}

	public final void setPrice(float price) {
		this.price = price;
	}

	public final void setWhich(int orderType) {
		this.orderType = orderType;
	}

	public final void setExtInfo(ReqApplyOrderExtInfo extInfo) {
		this.extInfo = extInfo;
	}

	ReqApplyOrderExtInfo extInfo;

	public final void setGoodsName(String orderNo) {
		this.orderNo = orderNo;
	}

	public final String getGoodsDesc() {
		return subject;
	}

	public final void setGoodsDesc(String subject) {
		this.subject = subject;
	}

	public final String getProductDesc() {
		return productDesc;
	}

	public final void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}

	public final float getPrice() {
		return price;
	}

	public final void setMode(String currency) {
		this.currency = currency;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public final String getMode() {
		return currency;
	}

	public final void setSignFlag(String payMode) {
		this.payMode = payMode;
	}

	public final String getSignFlag() {
		return payMode;
	}

	public final void setChannelCode(String returnUrl) {
		this.returnUrl = returnUrl;
	}

	public final ReqApplyOrderExtInfo getExtInfo() {
		return extInfo;
	}

	public final String getChannelCode() {
		return returnUrl;
	}

	public final int getWhich() {
		return orderType;
	}

	public static final Creator CREATOR = new RequestOrderInfoCreator();

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(orderType);
		dest.writeString(orderNo);
		dest.writeString(subject);
		dest.writeString(returnUrl);
		dest.writeString(productDesc);
		dest.writeFloat(price);
		dest.writeString(currency);
		dest.writeString(payMode);
		dest.writeParcelable(extInfo, 0);

	}

}
