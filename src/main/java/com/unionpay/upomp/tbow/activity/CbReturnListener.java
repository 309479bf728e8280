package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.view.View;

final class CbReturnListener implements View.OnClickListener {
	private Cbr host;
	CbReturnListener(Cbr host) {
		this.host = host;
	}
	@Override
	public final void onClick(View view) {
		// Returns to CheckBalanceActivity and finishes this screen, so back does not return here.
		Intent intent = new Intent(host, CheckBalanceActivity.class);
		host.startActivity(intent);
		host.finish();
	}
}
