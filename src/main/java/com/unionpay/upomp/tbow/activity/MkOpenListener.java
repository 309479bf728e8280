package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.view.View;

final class MkOpenListener implements View.OnClickListener {
	private QuickPayController host;
	MkOpenListener(QuickPayController host) {
		this.host = host;
	}
	@Override
	public final void onClick(View view) {
		// Uses the outer host's base context, and VirtualKeyboardActivity then gets pinBuffer.
		Intent intent = new Intent(host.host.getBaseContext(), VirtualKeyboardActivity.class);
		host.host.startActivity(intent);
		VirtualKeyboardActivity.restorePin(host.pinBuffer);
	}
}
