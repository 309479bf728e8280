/*
 * Submits the retrieve-password form of GetPasswordActivity. It validates the username, mobile,
 * SMS code and verify code fields, copies them into host.userData and sends a FindPasswordRequest
 * built from that data.
 */
package com.unionpay.upomp.tbow.activity;

import android.view.View;

final class CardSubmitListener implements View.OnClickListener {
	private GetPasswordActivity host;
	CardSubmitListener(GetPasswordActivity host) {
		this.host = host;
	}
	@Override
	public final void onClick(View view) {
		// The checks short-circuit, so the first failing one stops the rest, and nothing is stored
		// or sent on any failure.
		if (host.checkPasswordLength(host.usernameInput.getText().toString())
				&& host.checkMobileDigits(host.phoneInput.getText().toString())
				&& host.checkSixDigitCode(host.smsVerifyInput.getText().toString())
				&& host.checkFourDigits(host.verifyHelper.getText())) {
			host.userData.userName = host.usernameInput.getText().toString();
			host.userData.mobile = host.phoneInput.getText().toString();
			host.userData.smsCode = host.smsVerifyInput.getText().toString();
			host.userData.verifyCode = host.verifyHelper.getText();
			host.findPasswordRequest = new com.unionpay.upomp.tbow.network.request.FindPasswordRequest(host.userData);
			// A request that could not be sent is dropped, which leaves findPasswordRequest null.
			if (!host.startNetConnect(host.findPasswordRequest)) {
				host.findPasswordRequest = null;
			}
		}
	}
}
