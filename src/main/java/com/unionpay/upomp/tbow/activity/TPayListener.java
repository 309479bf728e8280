/*
 * Moves QuickPayController on: authStep.enter() when useFirstOption is set, otherwise
 * quickStep.activate().
 */
package com.unionpay.upomp.tbow.activity;

import android.view.View;

final class TPayListener implements View.OnClickListener {
	private QuickPayController host;
	TPayListener(QuickPayController host) {
		this.host = host;
	}
	@Override
	public final void onClick(View view) {
		if (host.useFirstOption) {
			host.host.authStep.enter();
		} else {
			host.host.quickStep.activate();
		}
	}
}
