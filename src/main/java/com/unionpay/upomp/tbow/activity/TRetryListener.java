/*
 * Retry handler that calls QuickPayController.resetRequesting(host, false) and then toggleRequest,
 * in that order.
 */
package com.unionpay.upomp.tbow.activity;

import android.view.View;

final class TRetryListener implements View.OnClickListener {
	private QuickPayController host;
	TRetryListener(QuickPayController host) {
		this.host = host;
	}
	@Override
	public final void onClick(View view) {
		QuickPayController.resetRequesting(host, false);
		host.toggleRequest();
	}
}
