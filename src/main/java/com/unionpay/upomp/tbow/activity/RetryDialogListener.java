/*
 * Dialog button handler that behaves like the reconnect one: any click calls finishWithResult on
 * the BasePayActivity and ignores which button was pressed.
 */
package com.unionpay.upomp.tbow.activity;

import android.content.DialogInterface;

final class RetryDialogListener implements DialogInterface.OnClickListener {

	private BasePayActivity activity;

	RetryDialogListener(BasePayActivity basePayActivity) {
		activity = basePayActivity;
	}
	
	@Override
	public final void onClick(DialogInterface arg0, int arg1) {
		activity.finishWithResult();
	}

}
