/*
 * Opens the virtual keyboard for the confirmation password on the register screen. A click records
 * the step on the host, starts VirtualKeyboardActivity, and restores the host's
 * confirmPasswordChars into the keyboard's static state.
 */
package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.view.View;

final class RegisterConfirmKeyListener implements View.OnClickListener {

	private RegisterActivity activity;

	RegisterConfirmKeyListener(RegisterActivity regActivity) {
		activity = regActivity;
	}
	
	@Override
	public final void onClick(View v) {		
		// Step 1 pairs with confirmPasswordChars; RegisterPasswordKeyListener uses 0 with
		// passwordChars.
		activity.passwordStep = 1;
		Intent intent = new Intent(activity, VirtualKeyboardActivity.class);
		activity.startActivity(intent);
		VirtualKeyboardActivity.restorePin(activity.confirmPasswordChars);
	}
}
