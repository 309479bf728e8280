/*
 * Keeps AuthStep.initialized equal to the checked state of saveCardCheckBox. MonthDialogListener
 * reads that flag to decide whether the month dialog may open.
 */
package com.unionpay.upomp.tbow.activity;

import android.widget.CompoundButton;

final class CheckBoxListener implements CompoundButton.OnCheckedChangeListener {
	private AuthStep host;
	CheckBoxListener(AuthStep host) {
		this.host = host;
	}
	@Override
	public final void onCheckedChanged(CompoundButton check, boolean isChecked) {
		if (host.saveCardCheckBox.isChecked()) {
			host.initialized = true;
		} else {
			host.initialized = false;
		}
	}
}
