/*
 * Handler that draws the SMS-code countdown on the auth step's note button, reading each message's
 * what as the seconds left.
 */
package com.unionpay.upomp.tbow.activity;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

/**
 * 短信验证码获取按钮上的倒计时显示.
 * */
final class PrimaryCountdownHandler extends Handler {

	private Pi activity;

	PrimaryCountdownHandler(Pi payItActivity) {
		activity = payItActivity;
	}

	@Override
	public final void handleMessage(android.os.Message msg) {
		// Any positive value is shown as gray text and blocks clicks, so what=42 shows 42. Zero or
		// below restores label 16 in black and makes the button clickable again.
		if (msg.what > 0) {
			activity.authStep.noteButton.setTextColor(Color.GRAY);
			activity.authStep.noteButton.setText(msg.what + "");
			activity.authStep.noteButton.setClickable(false);
		} else {
			activity.authStep.noteButton.setTextColor(Color.BLACK);
			activity.authStep.noteButton.setText(Pi.getLabel(16));
			activity.authStep.noteButton.setClickable(true);
		}
		super.handleMessage(msg);
	}
}
