/*
 * Opens the virtual keyboard for CashCardStep's passwordChars buffer, launched from the outer
 * activity's base context.
 */
package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.view.View;

final class ReopenListener implements View.OnClickListener {
	private CashCardStep host;
	ReopenListener(CashCardStep host) {
		this.host = host;
	}
	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(host.host.getBaseContext(), VirtualKeyboardActivity.class);
		host.host.startActivity(intent);
		// VirtualKeyboardActivity is started first, then given passwordChars and the six-digit flag.
		VirtualKeyboardActivity.restorePin(host.passwordChars);
		VirtualKeyboardActivity.isSixDigitPin = true;
	}
}
