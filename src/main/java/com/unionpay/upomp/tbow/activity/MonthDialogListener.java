/*
 * Opens the expiry-month picker for AuthStep, or posts message 59 instead when
 * AuthStep.initialized is false.
 */
package com.unionpay.upomp.tbow.activity;

import android.app.AlertDialog;
import android.view.View;

import com.unionpay.upomp.tbow.utils.ConstantStrings;

final class MonthDialogListener implements View.OnClickListener {
	final AuthStep host;
	MonthDialogListener(AuthStep host) {
		this.host = host;
	}
	@Override
	public final void onClick(View view) {
		if (host.initialized) {
			AlertDialog.Builder dialog = new AlertDialog.Builder(host.host.self);
			dialog.setTitle("选择月份");
			// The saved selectedMonthIndex preselects the previous choice, and MonthPickListener
			// writes the new one back.
			dialog.setSingleChoiceItems(AuthStep.months, host.selectedMonthIndex,
					new MonthPickListener(this));
			dialog.create().show();
		} else {
			host.host.postDecodedMessage(ConstantStrings.messages[59]);
		}
	}
}
