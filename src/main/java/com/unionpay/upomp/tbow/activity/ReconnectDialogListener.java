/*
 * Dialog button handler that ends the hosting BasePayActivity through finishWithResult. It ignores
 * the button index, so any button does the same.
 */
package com.unionpay.upomp.tbow.activity;

import android.content.DialogInterface;

final class ReconnectDialogListener implements DialogInterface.OnClickListener {

	private BasePayActivity activity;

	ReconnectDialogListener(BasePayActivity basePayActivity) {
		activity = basePayActivity;
	}
	
	@Override
	public final void onClick(DialogInterface arg0, int arg1) {
		activity.finishWithResult();
	}

}
