package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.view.View;

final class UiModeTwoListener implements View.OnClickListener {
	private UserInfoActivity host;
	UiModeTwoListener(UserInfoActivity host) {
		this.host = host;
	}
	@Override
	public final void onClick(View view) {
		// Step 2 pairs with confirmPassword. VirtualKeyboardActivity is started, then given that buffer.
		host.pwdStep = 2;
		Intent intent = new Intent(host, VirtualKeyboardActivity.class);
		host.startActivity(intent);
		VirtualKeyboardActivity.restorePin(host.confirmPassword);
	}
}
