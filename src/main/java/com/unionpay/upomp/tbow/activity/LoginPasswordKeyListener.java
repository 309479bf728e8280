/*
 * Opens the virtual keyboard for the login password. A click starts VirtualKeyboardActivity from
 * the LoginActivity and restores the host's passwordChars into the keyboard's static state. It
 * sets no PIN-mode flag.
 */
package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.view.View;

final class LoginPasswordKeyListener implements View.OnClickListener {

	private LoginActivity activity;

	LoginPasswordKeyListener(LoginActivity loginActivity) {
		activity = loginActivity;
	}
	
	/** 打开虚拟键盘 */
	@Override
	public final void onClick(View v) {
		final Intent intent = new Intent(activity, VirtualKeyboardActivity.class);
		activity.startActivity(intent);
		// Restoring passwordChars after startActivity still precedes the keyboard activity's
		// creation.
		VirtualKeyboardActivity.restorePin(activity.passwordChars);
	}

}
