package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.view.View;

final class UiModeZeroListener implements View.OnClickListener {
	private UserInfoActivity host;
	UiModeZeroListener(UserInfoActivity host) {
		this.host = host;
	}
	@Override
	public final void onClick(View view) {
		// Step 0 pairs with oldPassword. VirtualKeyboardActivity is started, then given that buffer.
		host.pwdStep = 0;
		Intent intent = new Intent(host, VirtualKeyboardActivity.class);
		host.startActivity(intent);
		VirtualKeyboardActivity.restorePin(host.oldPassword);
	}
}
