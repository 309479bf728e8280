package com.unionpay.upomp.tbow.activity;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
	private CashCardStep host;
	RefreshClickListener(CashCardStep host) {
		this.host = host;
	}
	@Override
	public final void onClick(View view) {
		// Only calls close() on the outer host, and nothing is refreshed here.
		host.host.close();
	}
}
