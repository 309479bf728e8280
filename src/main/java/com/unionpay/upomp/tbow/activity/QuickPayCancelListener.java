/*
 * Cancels quick pay. A click reaches the activity held as the controller's host and calls its
 * close().
 */
package com.unionpay.upomp.tbow.activity;

import android.view.View;

final class QuickPayCancelListener implements View.OnClickListener {
	private QuickPayController host;
	QuickPayCancelListener(QuickPayController host) {
		this.host = host;
	}
	@Override
	public final void onClick(View view) {
		// Only calls close() on the outer host, like CashCardCancelListener.
		host.host.close();
	}
}
