package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.view.View;

final class UiModeOneListener implements View.OnClickListener {
	private Ui host;
	UiModeOneListener(Ui host) {
		this.host = host;
	}
	@Override
	public final void onClick(View view) {
		// Step 1 pairs with newPassword, and Mk then restores that buffer.
		host.pwdStep = 1;
		Intent intent = new Intent(host, Mk.class);
		host.startActivity(intent);
		Mk.restorePin(host.newPassword);
	}
}
