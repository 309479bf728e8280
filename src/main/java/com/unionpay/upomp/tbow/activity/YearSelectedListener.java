/*
 * Handles a choice in the year picker dialog. It stores the chosen index and a two-character slice
 * of that year entry on the picker's host, masks the button, and closes the dialog.
 */
package com.unionpay.upomp.tbow.activity;

import android.content.DialogInterface;

final class YearSelectedListener implements DialogInterface.OnClickListener {

	private YearPickerListener owner;

	YearSelectedListener(YearPickerListener yearPickerClickListener) {
		owner = yearPickerClickListener;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Example: if years[which] is "1234", validYear becomes "34".
		owner.host.yearIndex = which;
		// Keeps characters 2 and 3 of the chosen entry; an entry shorter than four characters
		// throws.
		owner.host.validYear = owner.host.years[which].substring(2, 4);
		// The button shows a mask, not the year.
		owner.host.validYearBtn.setText("**");
		dialog.dismiss();
	}

}
