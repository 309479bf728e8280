/*
 * Leaves password recovery for registration. The steps match the login switch from the same
 * screen: the static finishAll, then a start of RegisterActivity, then finish of the host.
 */
package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.view.View;

final class OpenRegisterFromGetPasswordListener implements View.OnClickListener {

	private GetPasswordActivity activity;

	OpenRegisterFromGetPasswordListener(GetPasswordActivity getPasswordActivity) {
		activity = getPasswordActivity;
	}
	
	/** 打开注册帐户界面 Open the registration interface */
	@Override
	public final void onClick(View v) {
		// Other activities are finished first, then RegisterActivity opens and this one finishes.
		GetPasswordActivity.finishAll();
		final Intent intent = new Intent(activity, RegisterActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}

}
