package com.unionpay.upomp.tbow.activity;

import android.content.DialogInterface;
import android.content.Intent;

final class ExitDialogListener implements DialogInterface.OnClickListener {
	private GetPasswordActivity host;
	ExitDialogListener(GetPasswordActivity host) {
		this.host = host;
	}
	@Override
	public final void onClick(DialogInterface dialog, int whichBtn) {
		// LoginActivity is started only when GetPasswordActivity.fromLogin is set, and this screen finishes either way.
		if (GetPasswordActivity.fromLogin) {
			Intent intent = new Intent(host, LoginActivity.class);
			host.startActivity(intent);
		}
		host.finish();
	}
}
