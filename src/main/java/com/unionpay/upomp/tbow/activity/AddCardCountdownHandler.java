/*
 * Turns countdown messages into the state of AddCardActivity's sendSmsBtn, so the button can only
 * be pressed again once the count reaches zero.
 */
package com.unionpay.upomp.tbow.activity;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

/**
 * Shows the SMS countdown on sendSmsBtn; unlike the other countdown handlers it does not call
 * super.handleMessage.
 */
final class AddCardCountdownHandler extends Handler {

	private AddCardActivity activity;

	AddCardCountdownHandler(AddCardActivity addCardActivity) {
		activity = addCardActivity;
	}

	/** Reset the verification message button. 判断是否可以点击验证码，置灰，显示剩余时间 */
	@Override
	public final void handleMessage(android.os.Message msg) {
		// A positive what is the seconds left.
		if (msg.what > 0) {
			activity.sendSmsBtn.setTextColor(Color.GRAY);
			// For example, what = 45 shows the text "45" in grey. Each message replaces the whole
			// button state, so the last message received wins.
			activity.sendSmsBtn.setText(msg.what + "");
			activity.sendSmsBtn.setClickable(false);
		} else {
			// Any what of zero or below, negative values included, restores the idle label and
			// colour.
			activity.sendSmsBtn.setTextColor(Color.BLACK);
			activity.sendSmsBtn.setText(AddCardActivity.getLabel(16));
			activity.sendSmsBtn.setClickable(true);
		}
	}
}
