/*
 * Leaves password recovery for the login screen. A click calls the static
 * GetPasswordActivity.finishAll, starts LoginActivity from the current screen, and then finishes
 * that GetPasswordActivity.
 */
package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.view.View;

final class OpenLoginFromGetPasswordListener implements View.OnClickListener {

	private GetPasswordActivity activity;

	OpenLoginFromGetPasswordListener(GetPasswordActivity getPasswordActivity) {
		activity = getPasswordActivity;
	}
	
	/** 打开登录界面 Open login interface*/
	@Override
	public final void onClick(View v) {
		// finishAll runs before LoginActivity starts, unlike the settings-side listener; then this
		// activity finishes.
		GetPasswordActivity.finishAll();
		final Intent intent = new Intent(activity, LoginActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}

}
