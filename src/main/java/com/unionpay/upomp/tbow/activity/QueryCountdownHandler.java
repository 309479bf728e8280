package com.unionpay.upomp.tbow.activity;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

final class QueryCountdownHandler extends Handler {

	private GetPasswordActivity activity;

	QueryCountdownHandler(GetPasswordActivity getPasswordActivity) {
		activity = getPasswordActivity;
	}

	/** Reset the verification message button. 判断是否可以点击验证码，置灰，显示剩余时间 */
	@Override
	public final void handleMessage(android.os.Message msg) {
		// A positive what is seconds left and disables smsVerifyButton; zero or below restores label
		// 16.
		if (msg.what > 0) {
			activity.smsVerifyButton.setTextColor(Color.GRAY);
			activity.smsVerifyButton.setText(msg.what + "");
			activity.smsVerifyButton.setClickable(false);
		} else {
			activity.smsVerifyButton.setTextColor(Color.BLACK);
			activity.smsVerifyButton.setText(GetPasswordActivity.getLabel(16));
			activity.smsVerifyButton.setClickable(true);
		}
	}
}
