/*
 * Moves from login to registration. A click sets the static LoginActivity.registerFromLogin to
 * true, starts RegisterActivity and finishes the LoginActivity; this listener never sets the flag
 * back to false.
 */
package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.view.View;

final class OpenRegisterFromLoginListener implements View.OnClickListener {

	private LoginActivity activity;

	OpenRegisterFromLoginListener(LoginActivity loginActivity) {
		activity = loginActivity;
	}
	
	/** 打开注册帐户界面 */
	@Override
	public final void onClick(View v) {
		// Set before RegisterActivity starts, and this login screen is then finished.
		LoginActivity.registerFromLogin = true;
		final Intent intent = new Intent(activity, RegisterActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}

}
