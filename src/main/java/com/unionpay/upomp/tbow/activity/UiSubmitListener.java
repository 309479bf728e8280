package com.unionpay.upomp.tbow.activity;

import android.view.View;

import com.unionpay.upomp.tbow.network.request.PasswordRequest;
import com.unionpay.upomp.tbow.utils.ConstantStrings;

final class UiSubmitListener implements View.OnClickListener {
	private Ui host;
	UiSubmitListener(Ui host) {
		this.host = host;
	}
	@Override
	public final void onClick(View view) {
		// The order is old password, new password, confirmation, equality, then SMS code. If the
		// SMS check fails, this method shows no message.
		if (host.isValidNewPassword(host.oldPassword)) {
			if (Ui.isValidPassword(host.newPassword)) {
				if (Ui.isValidPassword(host.confirmPassword)) {
					if (String.valueOf(host.newPassword).equals(
							String.valueOf(host.confirmPassword))) {
						if (host.checkSmsCode(host.smsCodeInput.getText().toString())) {
							Ui.userData.oldPassword = host.oldPassword;
							Ui.userData.newPassword = host.newPassword;
							Ui.userData.smsCode = host.smsCodeInput.getText().toString();
							host.passwordRequest = new PasswordRequest(
									Ui.userData);
							// An unsent request is discarded, which leaves passwordRequest null.
							if (!host.sendRequest(host.passwordRequest)) {
								host.passwordRequest = null;
							}
						}
					} else {
						host.showMessage(ConstantStrings.messages[53]);
					}
				} else {
					host.showMessage(ConstantStrings.messages[51]);
				}
			} else {
				host.showMessage(ConstantStrings.messages[50]);
			}
		} else {
			host.showMessage(ConstantStrings.messages[52]);
		}
	}
}
