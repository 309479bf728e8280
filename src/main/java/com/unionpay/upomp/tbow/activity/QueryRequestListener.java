package com.unionpay.upomp.tbow.activity;

import android.view.View;
import com.unionpay.upomp.tbow.network.request.QuickPayRequest;
import com.unionpay.upomp.tbow.utils.PayCallback;

final class QueryRequestListener implements View.OnClickListener {

	private LoginActivity activity;

	QueryRequestListener(LoginActivity loginActivity) {
		activity = loginActivity;
	}
	
	@Override
	public final void onClick(View v) {
		// Username, password and verify code are checked in that order; the first failure ends the
		// click.
		if (activity.checkUsername(activity.loginNameInput.getText()
				.toString())) {
			if (activity.checkPassword(activity.passwordChars)) {
				if (activity.checkVerifyCode(activity.verifyHelper.getVerifyCode())) {
					// payCallback is static and created lazily, so it is reused across clicks and
					// LoginActivity instances.
					if (LoginActivity.payCallback == null) {
						LoginActivity.payCallback = new PayCallback();
					}
					LoginActivity.payCallback.username = activity.loginNameInput.getText().toString();
					LoginActivity.payCallback.password = activity.passwordChars;
					LoginActivity.payCallback.verifyCode = activity.verifyHelper.getVerifyCode();
					activity.request = new QuickPayRequest(LoginActivity.payCallback);
					if (!activity.sendRequest(activity.request)) {
						activity.request = null;
					}
					LoginActivity.payCallback.password = activity.passwordChars;
				}
			}
		}
	}

}
