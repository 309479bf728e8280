/*
 * Records the month picked in a choice dialog on the picker's owner, as an index and as its months
 * entry, masks the button text, then dismisses the dialog.
 */
package com.unionpay.upomp.tbow.activity;

import android.content.DialogInterface;

final class DialogOptionListener implements DialogInterface.OnClickListener {
	private MonthPickerClickListener host;

	DialogOptionListener(MonthPickerClickListener host) {
		this.host = host;
	}

	public final void onClick(DialogInterface dialog, int which) {
		this.host.owner.monthIndex = which;
		this.host.owner.validMonth = this.host.owner.months[which];
		this.host.owner.validMonthBtn.setText("**");
		dialog.dismiss();
	}
}
