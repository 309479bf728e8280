package com.priravan.sdk.payments.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ReqApplyOrderExtInfoCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel source) {
		ReqApplyOrderExtInfo openapiOrderExtInfo =new ReqApplyOrderExtInfo();
		openapiOrderExtInfo.accountName =source.readString();
		openapiOrderExtInfo.accountId =source.readString();
		openapiOrderExtInfo.payType =source.readString();
		openapiOrderExtInfo.channelCode =source.readString();
		openapiOrderExtInfo.appVersion =source.readString();
		openapiOrderExtInfo.deviceId =source.readString();
		openapiOrderExtInfo.status =source.readInt();
		openapiOrderExtInfo.subject =source.readString();
		openapiOrderExtInfo.body =source.readString();
		openapiOrderExtInfo.notifyUrl =source.readString();
		openapiOrderExtInfo.returnUrl =source.readString();
		openapiOrderExtInfo.signType =source.readString();
		openapiOrderExtInfo.sign =source.readString();
		openapiOrderExtInfo.timestamp =source.readString();
		openapiOrderExtInfo.remark =source.readString();
		openapiOrderExtInfo.extra =source.readString();
		return openapiOrderExtInfo;
	}

	@Override
	public final Object[] newArray(int size) {
		return new ReqApplyOrderExtInfo[size];
	}

}
