package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.view.View;

final class UiModeZeroListener implements View.OnClickListener {
	private Ui host;
	UiModeZeroListener(Ui host) {
		this.host = host;
	}
	@Override
	public final void onClick(View view) {
		// Step 0 pairs with oldPassword. Mk is started, then given that buffer.
		host.pwdStep = 0;
		Intent intent = new Intent(host, Mk.class);
		host.startActivity(intent);
		Mk.restorePin(host.oldPassword);
	}
}
