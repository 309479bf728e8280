/*
 * Handler that drives the countdown on the quick step's note checkout button, reading each
 * message's what as the seconds remaining.
 */
package com.unionpay.upomp.tbow.activity;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

final class SecondaryCountdownHandler extends Handler {

	private Pi activity;

	SecondaryCountdownHandler(Pi payItActivity) {
		activity = payItActivity;
	}

	@Override
	public final void handleMessage(android.os.Message msg) {
		// Positive values show the number in gray and disable clicks. At 0 or below, label 16
		// returns in black and the button is clickable again; for example, what=1 shows 1 and
		// what=0 restores the label.
		if (msg.what > 0) {
			activity.quickStep.noteCheckoutButton.setTextColor(Color.GRAY);
			activity.quickStep.noteCheckoutButton.setText(msg.what + "");
			activity.quickStep.noteCheckoutButton.setClickable(false);
		} else {
			activity.quickStep.noteCheckoutButton.setTextColor(Color.BLACK);
			activity.quickStep.noteCheckoutButton
					.setText(Pi.getLabel(16));
			activity.quickStep.noteCheckoutButton.setClickable(true);
		}
		super.handleMessage(msg);
	}
}
