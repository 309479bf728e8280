/*
 * Dialog button handler that returns BankCardInfoActivity to the card list through openCardList.
 * CiResetListener makes the same call from a view click.
 */
package com.unionpay.upomp.tbow.activity;

import android.content.DialogInterface;

final class CiConfirmListener implements DialogInterface.OnClickListener {
	private BankCardInfoActivity host;
	CiConfirmListener(BankCardInfoActivity host) {
		this.host = host;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		host.openCardList();
	}
}
