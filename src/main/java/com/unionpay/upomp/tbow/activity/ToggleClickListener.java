package com.unionpay.upomp.tbow.activity;

import android.view.View;

final class ToggleClickListener implements View.OnClickListener {
	private CashCardStep host;
	ToggleClickListener(CashCardStep host) {
		this.host = host;
	}
	@Override
	public final void onClick(View view) {
		// The dialog opens only when cardInfo2 exists and is loaded; otherwise loading starts.
		if (host.host.cardInfo2 != null && host.host.cardInfo2.isLoaded()) {
			host.showCardTypeDialog();
		} else {
			host.loadCard();
		}
	}
}
