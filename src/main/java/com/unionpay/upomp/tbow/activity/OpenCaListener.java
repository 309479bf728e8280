package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.view.View;

final class OpenCaListener implements View.OnClickListener {
	private QuickPayController host;
	OpenCaListener(QuickPayController host) {
		this.host = host;
	}
	@Override
	public final void onClick(View view) {
		// openPaymentUi runs before AddCardActivity starts, and this screen is not finished.
		host.host.openPaymentUi();
		Intent intent = new Intent(host.host.getBaseContext(), AddCardActivity.class);
		host.host.startActivity(intent);
	}
}
