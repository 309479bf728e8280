/*
 * Opens the virtual keyboard for the first password on the register screen. A click records the
 * step on the host, starts VirtualKeyboardActivity, and restores the host's passwordChars into the
 * keyboard's static state.
 */
package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.view.View;

final class RegisterPasswordKeyListener implements View.OnClickListener {

	private RegisterActivity activity;

	RegisterPasswordKeyListener(RegisterActivity regActivity) {
		activity = regActivity;
	}
	
	@Override
	public final void onClick(View v) {		
		// Step 0 pairs with passwordChars; RegisterConfirmKeyListener uses 1 for the
		// confirmation.
		activity.passwordStep = 0;
		Intent intent = new Intent(activity, VirtualKeyboardActivity.class);
		activity.startActivity(intent);
		VirtualKeyboardActivity.restorePin(activity.passwordChars);
	}
}
