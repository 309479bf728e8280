package com.unionpay.upomp.tbow.activity;

import android.content.DialogInterface;

final class MonthPickListener implements DialogInterface.OnClickListener {
	private MonthDialogListener host;
	MonthPickListener(MonthDialogListener host) {
		this.host = host;
	}
	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		// The index preselects the next month dialog. The button shows "**" while expiryMonth holds the
		// month.
		host.host.selectedMonthIndex = whichButton;
		host.host.expiryMonthButton.setText("**");
		host.host.expiryMonth = AuthStep.months[whichButton];
		dialog.dismiss();
	}
}
