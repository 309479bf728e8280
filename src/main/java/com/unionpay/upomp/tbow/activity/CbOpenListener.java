package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.view.View;

final class CbOpenListener implements View.OnClickListener {
	private BankCardInfoActivity host;
	CbOpenListener(BankCardInfoActivity host) {
		this.host = host;
	}
	@Override
	public final void onClick(View view) {
		// Starts CheckBalanceActivity and finishes this screen, so back does not return here.
		Intent intent = new Intent(host, CheckBalanceActivity.class);
		host.startActivity(intent);
		host.finish();
	}
}
