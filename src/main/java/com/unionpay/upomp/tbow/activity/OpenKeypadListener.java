/*
 * Opens the virtual keypad from the balance screen, hands the host's card password characters to
 * restorePin and sets the six-digit PIN flag.
 */
package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.view.View;

final class OpenKeypadListener implements View.OnClickListener {
	private CheckBalanceActivity host;

	OpenKeypadListener(CheckBalanceActivity host) {
		this.host = host;
	}

	public final void onClick(View v) {
		Intent itn = new Intent(host, VirtualKeyboardActivity.class);
		host.startActivity(itn);
		VirtualKeyboardActivity.restorePin(host.cardPassChars);
		VirtualKeyboardActivity.isSixDigitPin = true;
	}
}
