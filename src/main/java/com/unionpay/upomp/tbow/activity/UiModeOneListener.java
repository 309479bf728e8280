/*
 * Opens the virtual keyboard for UserInfoActivity's newPassword buffer. UiModeZeroListener and
 * UiModeTwoListener do the same for steps 0 and 2, with oldPassword and confirmPassword.
 */
package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.view.View;

final class UiModeOneListener implements View.OnClickListener {
	private UserInfoActivity host;
	UiModeOneListener(UserInfoActivity host) {
		this.host = host;
	}
	@Override
	public final void onClick(View view) {
		// Step 1 pairs with newPassword, and VirtualKeyboardActivity then restores that buffer.
		host.pwdStep = 1;
		Intent intent = new Intent(host, VirtualKeyboardActivity.class);
		host.startActivity(intent);
		VirtualKeyboardActivity.restorePin(host.newPassword);
	}
}
