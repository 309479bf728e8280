/*
 * Leaves registration for the login screen. A click starts LoginActivity from the
 * RegisterActivity, calls the static RegisterActivity.finishAll, and finishes the register screen
 * last.
 */
package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.view.View;

final class OpenLoginFromRegisterListener implements View.OnClickListener {

	private RegisterActivity activity;

	OpenLoginFromRegisterListener(RegisterActivity regActivity) {
		activity = regActivity;
	}
	
	/** 打开登录界面 */
	@Override
	public final void onClick(View v) {
		final Intent intent = new Intent(activity, LoginActivity.class);
		activity.startActivity(intent);
		// finishAll runs after LoginActivity is started; this activity is then finished as well.
		RegisterActivity.finishAll();
		activity.finish();
	}

}
