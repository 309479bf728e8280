/*
 * Dialog button handler that ignores its host and does nothing when clicked.
 */
package com.unionpay.upomp.tbow.activity;

import android.content.DialogInterface;

final class NoOpDialogListener implements DialogInterface.OnClickListener {
	NoOpDialogListener(BankCardInfoActivity host) {}
	@Override
	public final void onClick(DialogInterface dialog, int which) {}
}
