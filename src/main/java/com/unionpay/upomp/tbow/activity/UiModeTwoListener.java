package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.view.View;

final class UiModeTwoListener implements View.OnClickListener {
	private Ui host;
	UiModeTwoListener(Ui host) {
		this.host = host;
	}
	@Override
	public final void onClick(View view) {
		// Step 2 pairs with confirmPassword. Mk is started, then given that buffer.
		host.pwdStep = 2;
		Intent intent = new Intent(host, Mk.class);
		host.startActivity(intent);
		Mk.restorePin(host.confirmPassword);
	}
}
