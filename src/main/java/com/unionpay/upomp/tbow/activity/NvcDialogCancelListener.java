/*
 * Dialog handler that ends the Nvc screen by calling finishWithResult. NvcDialogOkListener does
 * the same.
 */
package com.unionpay.upomp.tbow.activity;

import android.content.DialogInterface;

final class NvcDialogCancelListener implements DialogInterface.OnClickListener {
	private Nvc host;
	NvcDialogCancelListener(Nvc host) {
		this.host = host;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		host.finishWithResult();
	}
}
