/*
 * Parcelable set of thirteen color ints for the payment UI, each with a default. writeToParcel
 * writes the fields in a fixed order, and ResConfigModelCreator reads them back in that same
 * order, so the two lists must change together. Fields are package-private so the creator can
 * assign them directly.
 */
package com.priravan.sdk.payments.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ResConfigModel implements Parcelable {
	/**
	 * Defaults apply only to instances made with the constructor; reading from a parcel overwrites
	 * every field.
	 */
	int backgroundColor = 0xFF000000;
	int dividerColor = 0xFFFFECB2;
	int textColor = 0xFFFFFFFF;
	int buttonColor = 0xFF000000;
	int buttonTextColor = 0xFFF7BE0F;
	int hintColor = 0xFF000000;

	int borderColor = 0xFFF7BE0F;
	int highlightColor = 0xFFFFFFFF;
	int shadowColor = 0xFFFFFFFF;
	int linkColor = 0xFFFFFFFF;
	int iconColor = 0xFF000000;
	int titleTextColor = 0xFFFFFFFF;
	int subtitleColor = 0xFFFFFFFF;

	public int getBackgroundColor() {
		return backgroundColor;
	}

	public void setButtonTextColor(int buttonTextColor) {
		this.buttonTextColor = buttonTextColor;
	}

	public int getDividerColor() {
		return dividerColor;
	}

	public void setBorderColor(int borderColor) {
		this.borderColor = borderColor;
	}

	public int getButtonColor() {
		return buttonColor;
	}

	public void setTitleTextColor(int titleTextColor) {
		this.titleTextColor = titleTextColor;
	}

	public int getButtonTextColor() {
		return buttonTextColor;
	}

	public void setIconColor(int iconColor) {
		this.iconColor = iconColor;
	}

	/**
	 * Writes no file descriptors, so no content flags are reported.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	public int getBorderColor() {
		return borderColor;
	}

	public int getTextColor() {
		return textColor;
	}

	public int getIconColor() {
		return iconColor;
	}

	public int getTitleTextColor() {
		return titleTextColor;
	}

	/**
	 * Android looks up this static field by the name CREATOR when rebuilding the object from a
	 * parcel.
	 */
	public final static Parcelable.Creator CREATOR = new ResConfigModelCreator();

	/**
	 * Writes one int per field, thirteen in all, and ignores flags; the order here is the wire
	 * format.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(backgroundColor);
		dest.writeInt(dividerColor);
		dest.writeInt(textColor);
		dest.writeInt(buttonColor);
		dest.writeInt(buttonTextColor);
		dest.writeInt(hintColor);

		dest.writeInt(borderColor);
		dest.writeInt(highlightColor);
		dest.writeInt(shadowColor);
		dest.writeInt(linkColor);
		dest.writeInt(iconColor);
		dest.writeInt(titleTextColor);
		dest.writeInt(subtitleColor);

	}
}
