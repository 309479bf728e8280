/*
 * Dialog handler for Nvc whose click ends the screen through finishWithResult, with no check of
 * which button fired.
 */
package com.unionpay.upomp.tbow.activity;

import android.content.DialogInterface;

final class NvcDialogOkListener implements DialogInterface.OnClickListener {
	private Nvc host;
	NvcDialogOkListener(Nvc host) {
		this.host = host;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// OK and cancel both just call host.finishWithResult().
		host.finishWithResult();
	}
}
