package com.priravan.sdk.payments.model;

import android.os.Parcel;
import android.os.Parcelable;

final class RequestOrderInfoCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel source) {
		RequestOrderInfo OpenApiPayRequestOrder_Info = new RequestOrderInfo();
		OpenApiPayRequestOrder_Info.orderType = source.readInt();
		OpenApiPayRequestOrder_Info.orderNo = source.readString();
		OpenApiPayRequestOrder_Info.subject = source.readString();
		OpenApiPayRequestOrder_Info.returnUrl = source.readString();
		OpenApiPayRequestOrder_Info.productDesc = source.readString();
		OpenApiPayRequestOrder_Info.price = source.readFloat();
		OpenApiPayRequestOrder_Info.currency = source.readString();
		OpenApiPayRequestOrder_Info.payMode = source.readString();
		OpenApiPayRequestOrder_Info.extInfo = source
				.readParcelable(ReqApplyOrderExtInfo.class.getClassLoader());

		return OpenApiPayRequestOrder_Info;
	}

	@Override
	public final Object[] newArray(int size) {
		return new RequestOrderInfo[size];
	}

}
