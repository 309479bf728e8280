/*
 * Submits UserInfoActivity's change-password form. The old password, the two new entries, their
 * match and the SMS code are checked in turn. Only if all pass are they stored in
 * UserInfoActivity.userSession and sent as a PasswordRequest.
 */
package com.unionpay.upomp.tbow.activity;

import android.view.View;

import com.unionpay.upomp.tbow.network.request.PasswordRequest;
import com.unionpay.upomp.tbow.utils.ConstantStrings;

final class UiSubmitListener implements View.OnClickListener {
	private UserInfoActivity host;
	UiSubmitListener(UserInfoActivity host) {
		this.host = host;
	}
	@Override
	public final void onClick(View view) {
		// Failures post 52 for the old password, 50 and 51 for the two new entries, and 53 when
		// those differ.
		if (host.isValidNewPassword(host.oldPassword)) {
			if (UserInfoActivity.isMixedPassword(host.newPassword)) {
				if (UserInfoActivity.isMixedPassword(host.confirmPassword)) {
					if (String.valueOf(host.newPassword).equals(
							String.valueOf(host.confirmPassword))) {
						// A bad SMS code posts nothing here and sends nothing.
						if (host.checkSixDigitCode(host.smsCodeInput.getText().toString())) {
							UserInfoActivity.userSession.oldPassword = host.oldPassword;
							UserInfoActivity.userSession.newPassword = host.newPassword;
							UserInfoActivity.userSession.smsCode = host.smsCodeInput.getText().toString();
							host.passwordRequest = new PasswordRequest(
									UserInfoActivity.userSession);
							if (!host.startNetConnect(host.passwordRequest)) {
								host.passwordRequest = null;
							}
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
			host.postDecodedMessage(ConstantStrings.messages[52]);
		}
	}
}
