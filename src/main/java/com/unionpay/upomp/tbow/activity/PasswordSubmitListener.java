/*
 * Submits GetPasswordActivity's reset-password form. It checks the answer text and both password
 * entries in turn. Only when all pass and the two entries match does it store them in userData and
 * send a ResetPasswordRequest.
 */
package com.unionpay.upomp.tbow.activity;

import android.view.View;

import com.unionpay.upomp.tbow.utils.ConstantStrings;

final class PasswordSubmitListener implements View.OnClickListener {
	private GetPasswordActivity host;
	PasswordSubmitListener(GetPasswordActivity host) {
		this.host = host;
	}
	@Override
	public final void onClick(View view) {
		// Each failed check posts its own message and stops: 14 for the answer, 50 and 51 for the
		// first and second password, and 53 when the two differ.
		if (GetPasswordActivity.isValidName(host.questionAnswerInput.getText().toString())) {
			if (GetPasswordActivity.isMixedPassword(host.userData.firstPassword)) {
				if (GetPasswordActivity.isMixedPassword(host.userData.secondPassword)) {
					if (String.valueOf(host.userData.firstPassword).equals(
							String.valueOf(host.userData.secondPassword))) {
						host.userData.resetPassword = host.userData.firstPassword;
						host.userData.resetInfo = host.questionAnswerInput.getText().toString();
						host.passwordRequest = new com.unionpay.upomp.tbow.network.request.ResetPasswordRequest(host.userData);
						if (!host.startNetConnect(host.passwordRequest)) {
							host.passwordRequest = null;
						}
					} else {
						host.postDecodedMessage(ConstantStrings.messages[53]);
					}
				} else {
					host.postDecodedMessage(ConstantStrings.messages[51]);
				}
			} else {
				host.postDecodedMessage(ConstantStrings.messages[50]);
			}
		} else {
			host.postDecodedMessage(ConstantStrings.messages[14]);
		}
	}
}
