/*
 * Listener for Pi's authentication tab, which reaches the auth step through Pi's authStep field.
 * That field must be set before the first click.
 */
package com.unionpay.upomp.tbow.activity;

import android.view.View;

final class AuthTabListener implements View.OnClickListener {

	private Pi activity;

	AuthTabListener(Pi payItActivity) {
		activity = payItActivity;
	}
	
	@Override
	public final void onClick(View v) {
		// A click only re-runs the auth step's enter().
		activity.authStep.enter();
	}

}
