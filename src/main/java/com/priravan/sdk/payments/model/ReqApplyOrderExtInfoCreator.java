/*
 * Rebuilds a ReqApplyOrderExtInfo from a Parcel by reading its sixteen fields in the exact order
 * writeToParcel wrote them, with cardAmount read as an int in seventh place.
 */
package com.priravan.sdk.payments.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ReqApplyOrderExtInfoCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel source) {
		ReqApplyOrderExtInfo extInfo =new ReqApplyOrderExtInfo();
		extInfo.imei =source.readString();
		extInfo.userId =source.readString();
		extInfo.email =source.readString();
		extInfo.tel =source.readString();
		extInfo.cardNumber =source.readString();
		extInfo.cardPassword =source.readString();
		extInfo.cardAmount =source.readInt();
		extInfo.ip =source.readString();
		extInfo.os =source.readString();
		extInfo.osVersion =source.readString();
		extInfo.deviceType =source.readString();
		extInfo.netServer =source.readString();
		extInfo.netType =source.readString();
		extInfo.screen =source.readString();
		extInfo.imsi =source.readString();
		extInfo.mac =source.readString();
		return extInfo;
	}

	@Override
	public final Object[] newArray(int size) {
		// The element type is ReqApplyOrderExtInfo, so Parcel can store rebuilt instances in the
		// array.
		return new ReqApplyOrderExtInfo[size];
	}

}
