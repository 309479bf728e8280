/*
 * Add-card click handler that asks for an SMS code through a LoginRequest of type "5". When the
 * request starts, it runs a 60-second countdown on handler2.
 */
package com.unionpay.upomp.tbow.activity;

import android.view.View;
import com.unionpay.upomp.tbow.network.request.LoginRequest;

final class SendSmsClickListener implements View.OnClickListener {

	private AddCardActivity activity;

	SendSmsClickListener(AddCardActivity addCardActivity) {
		activity = addCardActivity;
	}
	
	/** 请求发送短信验证码 Request to send SMS verification code*/
	@Override
	public final void onClick(View v) {
		String cardPhone = activity.phoneEdit.getText().toString();
		if (activity.checkPhone(cardPhone)) {//Check the mobile number
			// Only the typed cardPhone is checked. The request itself carries
			// userSession.phoneNumber, not cardPhone.
			activity.pendingRequest = new LoginRequest(activity,AddCardActivity.userSession.phoneNumber,"5", "",AddCardActivity.userSession);
			if (activity.startNetConnect(activity.pendingRequest)) {//Request to send verification code
				AddCardActivity.countdownSeconds = 60;
				AddCardActivity.startTimer(activity.handler2);
			} else {
				activity.pendingRequest = null;
			}
		}
	}

}
