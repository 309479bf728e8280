/*
 * Leaves the login screen for password recovery. A click starts GetPasswordActivity, finishes the
 * LoginActivity, and sets the static GetPasswordActivity.fromLogin to true.
 */
package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.view.View;

final class ForgotPasswordListener implements View.OnClickListener {

	private LoginActivity activity;

	ForgotPasswordListener(LoginActivity loginActivity) {
		activity = loginActivity;
	}
	
	@Override
	public final void onClick(View v) {
		final Intent intent = new Intent(activity, GetPasswordActivity.class);
		activity.startActivity(intent);
		activity.finish();
		// fromLogin is static and set after startActivity, which still precedes the new activity's
		// creation.
		GetPasswordActivity.fromLogin = true;
	}

}
