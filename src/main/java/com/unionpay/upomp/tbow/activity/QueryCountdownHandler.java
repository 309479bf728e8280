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
		// A positive what is seconds left and disables sendSmsBtn; zero or below restores label
		// 16.
		if (msg.what > 0) {
			activity.sendSmsBtn.setTextColor(Color.GRAY);
			activity.sendSmsBtn.setText(msg.what + "");
			activity.sendSmsBtn.setClickable(false);
		} else {
			activity.sendSmsBtn.setTextColor(Color.BLACK);
			activity.sendSmsBtn.setText(GetPasswordActivity.getLabel(16));
			activity.sendSmsBtn.setClickable(true);
		}
	}
}
