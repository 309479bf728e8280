/*
 * Registration click handler that checks the typed phone number, saves it on userData and sends a
 * LoginRequest of type "1" for that number.
 */
package com.unionpay.upomp.tbow.activity;

import android.view.View;
import com.unionpay.upomp.tbow.network.request.LoginRequest;

final class SendRequestOneListener implements View.OnClickListener {

	private RegisterActivity activity;

	SendRequestOneListener(RegisterActivity regActivity) {
		activity = regActivity;
	}
	
	@Override
	public final void onClick(View v) {
		if (activity.checkMobileDigits(activity.phoneInput.getText().toString())) {
			activity.userData.phone = activity.phoneInput.getText().toString();
			activity.pendingRequest = new LoginRequest(activity,activity.userData.phone, "1", "", activity.userData);
			// The 60-second timer on messageHandler starts only if the connection started.
			// Otherwise pendingRequest is set back to null.
			if (activity.startNetConnect(activity.pendingRequest)) {
				RegisterActivity.countdownSeconds = 60;
				RegisterActivity.startTimer(activity.messageHandler);
			} else {
				activity.pendingRequest = null;
			}
		}		
	}
}
