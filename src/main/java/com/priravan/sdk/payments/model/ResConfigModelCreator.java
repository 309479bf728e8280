/*
 * Rebuilds ResConfigModel instances from a parcel for the raw Parcelable.Creator interface, whose
 * Object-typed methods delegate to the typed helpers here.
 */
package com.priravan.sdk.payments.model;

import android.os.Parcel;
import android.os.Parcelable;

class ResConfigModelCreator implements
		Parcelable.Creator {

	/**
	 * Reads the thirteen ints in the exact order writeToParcel wrote them; any mismatch would
	 * shift every later color into the wrong field.
	 */
	public ResConfigModel parseFromParcel(Parcel p) {
		ResConfigModel re = new ResConfigModel();
		re.backgroundColor = p.readInt();
		re.dividerColor = p.readInt();
		re.textColor = p.readInt();
		re.buttonColor = p.readInt();
		re.buttonTextColor = p.readInt();
		re.hintColor = p.readInt();

		re.borderColor = p.readInt();
		re.highlightColor = p.readInt();
		re.shadowColor = p.readInt();
		re.linkColor = p.readInt();
		re.iconColor = p.readInt();
		re.titleTextColor = p.readInt();
		re.subtitleColor = p.readInt();
		return re;
	}

	public ResConfigModel[] createArray(int size) {
		return new ResConfigModel[size];
	}

	@Override
	public Object createFromParcel(Parcel p) {
		return parseFromParcel(p);
	}

	@Override
	public Object[] newArray(int size) {
		return createArray(size);
	}

}
