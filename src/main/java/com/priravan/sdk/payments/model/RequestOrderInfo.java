/*
 * Parcelable order request: the int which, order number, channel id, pay type, product
 * description, price, callback and back-info strings, and an optional nested ReqApplyOrderExtInfo.
 * writeToParcel writes the fields, and RequestOrderInfoCreator sets the package-private fields
 * directly in the same order.
 */
package com.priravan.sdk.payments.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RequestOrderInfo implements Parcelable{

	int which;
	String orderNo;
	String channelId;
	String payType;
	String productDesc;
	/**
	 * Defaults when a field is never set: price 0, callBack "0", backInfo "N"; the other strings
	 * stay null and which stays 0.
	 */
	float price = 0;
	String callBack = "0";
	String backInfo = "N";

	public final String getOrderNo() {
		return orderNo;
	}

	public final void setPrice(float price) {
		this.price = price;
	}

	public final void setWhich(int which) {
		this.which = which;
	}

	public final void setExtInfo(ReqApplyOrderExtInfo extInfo) {
		this.extInfo = extInfo;
	}

	ReqApplyOrderExtInfo extInfo;

	public final void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public final String getChannelId() {
		return channelId;
	}

	public final void setChannelId(String channelId) {
		this.channelId = channelId;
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

	public final void setCallBack(String callBack) {
		this.callBack = callBack;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public final String getCallBack() {
		return callBack;
	}

	public final void setBackInfo(String backInfo) {
		this.backInfo = backInfo;
	}

	public final String getBackInfo() {
		return backInfo;
	}

	public final void setPayType(String payType) {
		this.payType = payType;
	}

	public final ReqApplyOrderExtInfo getExtInfo() {
		return extInfo;
	}

	public final String getPayType() {
		return payType;
	}

	public final int getWhich() {
		return which;
	}

	public static final Creator CREATOR = new RequestOrderInfoCreator();

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(which);
		dest.writeString(orderNo);
		dest.writeString(channelId);
		dest.writeString(payType);
		dest.writeString(productDesc);
		dest.writeFloat(price);
		dest.writeString(callBack);
		dest.writeString(backInfo);
		// The nested object is written last, in its own parcel format; the creator reads it last,
		// so a new field must sit on the same side of it in both methods.
		dest.writeParcelable(extInfo, 0);

	}

}
