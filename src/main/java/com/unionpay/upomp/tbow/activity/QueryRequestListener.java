/*
 * Login click handler. It checks the name field, the password chars and a four-digit verify code
 * in that order, then copies them into the shared static userSession and starts a QuickPayRequest.
 * If any check fails, the click ends without a request.
 */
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
		if (activity.checkPasswordLength(activity.loginNameInput.getText()
				.toString())) {
			if (activity.checkPassword(activity.passwordChars)) {
				if (activity.checkFourDigits(activity.verifyHelper.getText())) {
					// userSession is static and created lazily, so it is reused across clicks and
					// LoginActivity instances.
					if (LoginActivity.userSession == null) {
						LoginActivity.userSession = new PayCallback();
					}
					LoginActivity.userSession.userName = activity.loginNameInput.getText().toString();
					LoginActivity.userSession.password = activity.passwordChars;
					LoginActivity.userSession.verifyCode = activity.verifyHelper.getText();
					activity.request = new QuickPayRequest(LoginActivity.userSession);
					// activity.request stays set only when the connection actually started; a
					// false return clears it.
					if (!activity.startNetConnect(activity.request)) {
						activity.request = null;
					}
					// password is set from passwordChars again after the connect call, whatever
					// the call returned.
					LoginActivity.userSession.password = activity.passwordChars;
				}
			}
		}
	}

}
