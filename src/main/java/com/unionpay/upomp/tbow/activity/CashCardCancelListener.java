/*
 * Cancel-button listener for the cash-card panel. It reaches the host activity through the step's
 * host field and closes it.
 */
package com.unionpay.upomp.tbow.activity;

import android.view.View;

final class CashCardCancelListener implements View.OnClickListener {
	private CashCardStep host;
	CashCardCancelListener(CashCardStep host) {
		this.host = host;
	}
	@Override
	public final void onClick(View view) {
		// Only calls close() on the outer host, and nothing is refreshed here.
		host.host.close();
	}
}
