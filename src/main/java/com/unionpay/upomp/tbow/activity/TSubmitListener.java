/*
 * Fills the shared Pi.userSession from QuickPayController's name field, PIN buffer and verify
 * code. It then validates them and sends a QuickPayRequest built from that session.
 */
package com.unionpay.upomp.tbow.activity;

import android.view.View;

import com.unionpay.upomp.tbow.network.request.QuickPayRequest;
import com.unionpay.upomp.tbow.utils.PayCallback;

final class TSubmitListener implements View.OnClickListener {
	private QuickPayController host;
	TSubmitListener(QuickPayController host) {
		this.host = host;
	}
	@Override
	public final void onClick(View view) {
		// The session is created once and reused, so QueryClickListener later reads the same
		// object.
		if (Pi.userSession == null) {
			Pi.userSession = new PayCallback();
		}
		Pi.userSession.userName = host.userNameInput.getText().toString();
		Pi.userSession.password = host.pinBuffer;
		Pi.userSession.verifyCode = host.verifyCodeView.getText();
		if (host.host.checkPasswordLength(Pi.userSession.userName)
				&& host.host.checkPassword(Pi.userSession.password)
				&& host.host.checkFourDigits(Pi.userSession.verifyCode)) {
			host.payRequest = new QuickPayRequest(Pi.userSession);
			// A started request is followed by resetRequesting(host, false), while a failed start
			// drops the request.
			if (host.host.startNetConnect(host.payRequest)) {
				QuickPayController.resetRequesting(host, false);
			} else {
				host.payRequest = null;
			}
		}
		Pi.userSession.password = host.pinBuffer;
	}
}
