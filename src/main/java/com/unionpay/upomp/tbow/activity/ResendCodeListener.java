/*
 * Asks for a new SMS code for the card's mobile number. If that request starts, it sets
 * Pi.countdownSeconds to 60 before starting the timer on secondaryHandler.
 */
package com.unionpay.upomp.tbow.activity;

import android.view.View;

final class ResendCodeListener implements View.OnClickListener {
	private QuickPayController host;
	ResendCodeListener(QuickPayController host) {
		this.host = host;
	}
	@Override
	public final void onClick(View view) {
		if (host.host.submitRequest(host.bankCardInfo.mobileNumber, "4", "")) {
			Pi.countdownSeconds = 60;
			Pi.startTimer(host.host.secondaryHandler);
		}
	}
}
