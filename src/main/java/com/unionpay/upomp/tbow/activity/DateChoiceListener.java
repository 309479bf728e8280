/*
 * Applies a year chosen in the expiry-year dialog to the AuthStep reached through
 * YearPickerClickListener.owner.
 */
package com.unionpay.upomp.tbow.activity;

import android.content.DialogInterface;

final class DateChoiceListener implements DialogInterface.OnClickListener {
	private YearPickerClickListener host;
	DateChoiceListener(YearPickerClickListener host) {
		this.host = host;
	}
	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		host.owner.selectedYearIndex = whichButton;
		host.owner.expiryYearButton.setText("**");
		// Keeps characters 2 and 3 of the chosen entry, so "ABCD" gives "CD". Entries need at
		// least four characters.
		host.owner.expiryYear = AuthStep.years[whichButton].substring(2, 4);
		dialog.dismiss();
	}
}
