package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.view.View;

final class ModeZeroClickListener implements View.OnClickListener {
	private Up host;
	ModeZeroClickListener(Up host) {
		this.host = host;
	}
	@Override
	public final void onClick(View view) {
		// Marks step 0, starts Mk, then hands it the newPasswordChars buffer.
		host.passwordStep = 0;
		Intent intent = new Intent(host, Mk.class);
		host.startActivity(intent);
		Mk.restorePin(host.newPasswordChars);
	}
}
