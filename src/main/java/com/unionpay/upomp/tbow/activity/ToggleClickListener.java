package com.unionpay.upomp.tbow.activity;

import android.view.View;

final class ToggleClickListener implements View.OnClickListener {
	private CashCardStep host;
	ToggleClickListener(CashCardStep host) {
		this.host = host;
	}
	@Override
	public final void onClick(View view) {
		// The dialog opens only when cardTypeRequest exists and is loaded; otherwise loading starts.
		if (host.host.cardTypeRequest != null && host.host.cardTypeRequest.isLoaded()) {
			host.showCardTypeDialog();
		} else {
			host.loadCard();
		}
	}
}
