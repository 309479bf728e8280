/*
 * Change-phone submit handler that checks the PIN, the old phone, the new phone and the six-digit
 * SMS code in that order. It then fills the shared userSession and starts a PhoneRequest.
 */
package com.unionpay.upomp.tbow.activity;

import android.view.View;
import com.unionpay.upomp.tbow.network.request.PhoneRequest;
import com.unionpay.upomp.tbow.utils.ConstantStrings;

final class SubmitInfoClickListener implements View.OnClickListener {

	private UserInfoActivity activity;

	/** 个人信息 */
	SubmitInfoClickListener(UserInfoActivity userInfoActivity) {
		activity = userInfoActivity;
	}
	
	@Override
	public final void onClick(android.view.View v) {
		// Only the two phone checks post a message here: 56 for the old number and 57 for the new
		// one. A failed PIN or code check simply ends the click.
		if (activity.checkPassword(activity.pinCode)) {
			if (activity.isMobileNumber(activity.oldPhoneInput.getText()
					.toString())) {
				if (activity.isMobileNumber(activity.newPhoneInput.getText()
						.toString())) {
					if (activity.checkSixDigitCode(activity.smsPhoneInput
							.getText().toString())) {
						UserInfoActivity.userSession.smsPhone = activity.smsPhoneInput
								.getText().toString();
						UserInfoActivity.userSession.newPhone = activity.newPhoneInput
								.getText().toString();
						UserInfoActivity.userSession.pinCode = activity.pinCode;
						activity.phoneRequest = new PhoneRequest(
								UserInfoActivity.userSession);
						// phoneRequest stays set only if the connection started.
						if (!activity.startNetConnect(activity.phoneRequest)) {
							activity.phoneRequest = null;
						}
					}
				} else {
					activity.postDecodedMessage(ConstantStrings.messages[57]);
				}
			} else {
				activity.postDecodedMessage(ConstantStrings.messages[56]);
			}
		}
	}
}
