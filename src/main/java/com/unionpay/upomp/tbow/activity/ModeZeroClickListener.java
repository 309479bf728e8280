/*
 * Opens the virtual keyboard for GetPasswordActivity's newPasswordChars buffer. It is the step-0
 * counterpart of ModeOneClickListener, which uses step 1 and confirmPasswordChars.
 */
package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.view.View;

final class ModeZeroClickListener implements View.OnClickListener {
	private GetPasswordActivity host;
	ModeZeroClickListener(GetPasswordActivity host) {
		this.host = host;
	}
	@Override
	public final void onClick(View view) {
		// Marks step 0, starts VirtualKeyboardActivity, then hands it the newPasswordChars buffer.
		host.passwordStep = 0;
		Intent intent = new Intent(host, VirtualKeyboardActivity.class);
		host.startActivity(intent);
		VirtualKeyboardActivity.restorePin(host.newPasswordChars);
	}
}
