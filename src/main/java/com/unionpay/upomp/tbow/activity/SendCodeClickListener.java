package com.unionpay.upomp.tbow.activity;

import android.view.View;
import com.unionpay.upomp.tbow.network.request.LoginRequest;

final class SendCodeClickListener implements View.OnClickListener {

	private UserInfoActivity activity;

	SendCodeClickListener(UserInfoActivity userInfoActivity) {
		activity = userInfoActivity;
	}
	
	@Override
	public final void onClick(View v) {
		// Request type 7 uses the stored userData phone; the 60-second countdown starts only if
		// startNetConnect succeeds, else pendingRequest is cleared.
		activity.pendingRequest = new LoginRequest(activity,
				UserInfoActivity.userSession.phoneNumber, "7", "",
				UserInfoActivity.userSession);
		if (activity.startNetConnect(activity.pendingRequest)) {
			UserInfoActivity.countdownSeconds = 60;
			UserInfoActivity.startTimer(activity.refreshHandler);
		} else {
			activity.pendingRequest = null;
		}
	}
}
