/*
 * Drives the countdown on the SMS-code button of a RegisterActivity. Each message's what field
 * carries the seconds left, and the handler repaints getSmsCodeButton from it. It is built with
 * the default Handler constructor, so it handles messages on the Looper of the thread that creates
 * it. Example: what 5 shows a grey "5".
 */
package com.unionpay.upomp.tbow.activity;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

/** 短信验证码获取按钮上的倒计时显示 */
final class RegisterCountdownHandler extends Handler {

	private RegisterActivity activity;

	RegisterCountdownHandler(RegisterActivity regActivity) {
		activity = regActivity;
	}

	/** Reset the verification message button. */
	@Override
	public final void handleMessage(android.os.Message msg) {
		// what is seconds left: above 0 the button is grey, shows the number and ignores clicks; 0
		// or below restores label 16.
		if (msg.what > 0) {
			activity.getSmsCodeButton.setTextColor(Color.GRAY); // 获取验证码按钮上的倒计时，置灰
			activity.getSmsCodeButton.setText(msg.what + "");
			activity.getSmsCodeButton.setClickable(false);
		} else {
			activity.getSmsCodeButton.setTextColor(Color.BLACK);
			activity.getSmsCodeButton.setText(RegisterActivity.getLabel(16));
			activity.getSmsCodeButton.setClickable(true);
		}
		super.handleMessage(msg);
	}
}
