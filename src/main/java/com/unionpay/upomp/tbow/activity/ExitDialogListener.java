package com.unionpay.upomp.tbow.activity;

import android.content.DialogInterface;
import android.content.Intent;

final class ExitDialogListener implements DialogInterface.OnClickListener {
	private Up host;
	ExitDialogListener(Up host) {
		this.host = host;
	}
	@Override
	public final void onClick(DialogInterface dialog, int whichBtn) {
		// Um is started only when Up.fromLogin is set, and this screen finishes either way.
		if (Up.fromLogin) {
			Intent intent = new Intent(host, Um.class);
			host.startActivity(intent);
		}
		host.finish();
	}
}
