/*
 * Rebuilds a RequestOrderInfo from a Parcel in the order writeToParcel used: an int, four strings,
 * a float, two strings, then the nested ReqApplyOrderExtInfo.
 */
package com.priravan.sdk.payments.model;

import android.os.Parcel;
import android.os.Parcelable;

final class RequestOrderInfoCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel source) {
		RequestOrderInfo OpenApiPayRequestOrder_Info = new RequestOrderInfo();
		OpenApiPayRequestOrder_Info.which = source.readInt();
		OpenApiPayRequestOrder_Info.orderNo = source.readString();
		OpenApiPayRequestOrder_Info.channelId = source.readString();
		OpenApiPayRequestOrder_Info.payType = source.readString();
		OpenApiPayRequestOrder_Info.productDesc = source.readString();
		OpenApiPayRequestOrder_Info.price = source.readFloat();
		OpenApiPayRequestOrder_Info.callBack = source.readString();
		OpenApiPayRequestOrder_Info.backInfo = source.readString();
		// The class loader lets readParcelable find ReqApplyOrderExtInfo.CREATOR, which then reads
		// that object's own sixteen fields.
		OpenApiPayRequestOrder_Info.extInfo = source
				.readParcelable(ReqApplyOrderExtInfo.class.getClassLoader());

		return OpenApiPayRequestOrder_Info;
	}

	@Override
	public final Object[] newArray(int size) {
		return new RequestOrderInfo[size];
	}

}
