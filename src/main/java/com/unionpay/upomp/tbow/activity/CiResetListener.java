/*
 * View click handler that sends BankCardInfoActivity back to the card list by calling
 * openCardList.
 */
package com.unionpay.upomp.tbow.activity;

import android.view.View;

final class CiResetListener implements View.OnClickListener {
	private BankCardInfoActivity host;
	CiResetListener(BankCardInfoActivity host) {
		this.host = host;
	}
	@Override
	public final void onClick(View view) {
		host.openCardList();
	}
}
