/*
 * Password-recovery click handler that checks the typed phone number, stores it on userData and
 * sends a LoginRequest of type "6" for it.
 */
package com.unionpay.upomp.tbow.activity;

import android.view.View;
import com.unionpay.upomp.tbow.network.request.LoginRequest;

final class SendRequestSixListener implements View.OnClickListener {

	private GetPasswordActivity activity;

	SendRequestSixListener(GetPasswordActivity getPasswordActivity) {
		activity = getPasswordActivity;
	}
	
	/** 如果手机号码有效，保存号码并发送请求 */
	@Override
	public final void onClick(View v) {
		if (activity.checkMobileDigits(activity.phoneInput.getText().toString())) {
			activity.userData.phone = activity.phoneInput.getText().toString();
			activity.pendingRequest = new LoginRequest(activity,activity.userData.phone, "6", "", activity.userData);
			// The countdown is set to 60 and its timer starts only after a successful start. A
			// failed start leaves no pendingRequest behind.
			if (activity.startNetConnect(activity.pendingRequest)) {
				GetPasswordActivity.countdownSeconds = 60;
				GetPasswordActivity.startTimer(activity.messageHandler);
			} else {
				activity.pendingRequest = null;
			}
		}		
	}
}
