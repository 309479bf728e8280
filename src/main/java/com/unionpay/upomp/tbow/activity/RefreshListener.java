package com.unionpay.upomp.tbow.activity;

import android.view.View;

final class RefreshListener implements View.OnClickListener {
	private QuickPayController host;
	RefreshListener(QuickPayController host) {
		this.host = host;
	}
	@Override
	public final void onClick(View view) {
		// Only calls close() on the outer host, like RefreshClickListener.
		host.host.close();
	}
}
