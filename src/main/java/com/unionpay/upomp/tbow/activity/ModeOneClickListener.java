/*
 * Opens the virtual keyboard for the confirmPasswordChars entry of GetPasswordActivity.
 */
package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.view.View;

final class ModeOneClickListener implements View.OnClickListener {
	private GetPasswordActivity host;
	ModeOneClickListener(GetPasswordActivity host) {
		this.host = host;
	}
	@Override
	public final void onClick(View view) {
		// Step 1 pairs with confirmPasswordChars, which is handed to the keyboard right after
		// startActivity.
		host.passwordStep = 1;
		Intent intent = new Intent(host, VirtualKeyboardActivity.class);
		host.startActivity(intent);
		VirtualKeyboardActivity.restorePin(host.confirmPasswordChars);
	}
}
